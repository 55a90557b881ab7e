/*
 * Lists Event records in a RecyclerView using the object_context row layout. Each row shows the
 * object name, then a guard line with the state and change time, then the address.
 * onBindViewHolder picks one colour for those three lines from the event's status id. The array is
 * kept by reference, and its length is the item count.
 */
package chop.com.office_sur.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.R;
import chop.com.office_sur.itm.Event;

public class RVAdapterEventsOfficer extends RecyclerView.Adapter<RVAdapterEventsOfficer.EventsViewHolder> {
   /**
    * Must be non-null; getItemCount reads its length on every call.
    */
   Event[] events;
   /**
    * Overwritten on each bind with the row's context and used only inside that bind.
    */
   Context ctx;

   public static class EventsViewHolder extends RecyclerView.ViewHolder {
      CardView cv;
      TextView objectName;
      TextView objectID;
      TextView contractName;
      TextView contractID;
      TextView contractStatusName;

      EventsViewHolder(View itemView) {
         super(itemView);
         cv = itemView.findViewById(R.id.cv);
         objectName = itemView.findViewById(R.id.tvObjectName);
         objectID = itemView.findViewById(R.id.tvObjectID);
         contractName = itemView.findViewById(R.id.tvContractName);
         contractID = itemView.findViewById(R.id.tvContractID);
         contractStatusName = itemView.findViewById(R.id.tvContractStatusName);
         Context ctx = itemView.getContext();
         // contractID gets its colour once here; onBindViewHolder neither colours nor fills it.
         contractID.setTextColor(ctx.getResources().getColor(R.color.colorPrimaryText, null));
      }
   }


   public RVAdapterEventsOfficer(Event[] _events) {
      events = _events;
   }

   @Override
   public int getItemCount() {
      return events.length;
   }

   @Override
   public EventsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.object_context, viewGroup, false);
      return new EventsViewHolder(v);
   }

   @Override
   public void onBindViewHolder(EventsViewHolder holder, int i) {
      ctx = holder.cv.getContext();

      // Status ids map to colours for all three lines: 1 primary text, 5 green, 6 yellow, 4 error.
      // Ids outside 0, 1, 4, 5 and 6 set no colour, so the reused row keeps the colours it already
      // had.
      if (events[i].getStId() == 1) {
         holder.objectName.setTextColor(ctx.getResources().getColor(R.color.colorPrimaryText, null));
         holder.contractName.setTextColor(ctx.getResources().getColor(R.color.colorPrimaryText, null));
         holder.contractStatusName.setTextColor(ctx.getResources().getColor(R.color.colorPrimaryText, null));
      } else if (events[i].getStId() == 5) {
         // green
         holder.objectName.setTextColor(ctx.getResources().getColor(R.color.colorGreen, null));
         holder.contractName.setTextColor(ctx.getResources().getColor(R.color.colorGreen, null));
         holder.contractStatusName.setTextColor(ctx.getResources().getColor(R.color.colorGreen, null));
      } else if (events[i].getStId() == 6) {
         // yellow
         holder.objectName.setTextColor(ctx.getResources().getColor(R.color.colorYellow, null));
         holder.contractName.setTextColor(ctx.getResources().getColor(R.color.colorYellow, null));
         holder.contractStatusName.setTextColor(ctx.getResources().getColor(R.color.colorYellow, null));
      } else if (events[i].getStId() == 4) {
         holder.objectName.setTextColor(ctx.getResources().getColor(R.color.colorError, null));
         holder.contractName.setTextColor(ctx.getResources().getColor(R.color.colorError, null));
         holder.contractStatusName.setTextColor(ctx.getResources().getColor(R.color.colorError, null));
      } else if (events[i].getStId() != 1) {
         // Reached only for ids other than 1, 4, 5 and 6; of those only 0 gets a colour, the
         // secondary text colour.
         if (events[i].getStId() == 0) {
            holder.objectName.setTextColor(ctx.getResources().getColor(R.color.colorSecondaryText, null));
            holder.contractName.setTextColor(ctx.getResources().getColor(R.color.colorSecondaryText, null));
            holder.contractStatusName.setTextColor(ctx.getResources().getColor(R.color.colorSecondaryText, null));
         }
      }

      // Text is set after colouring. A null object name appears as the word "null".
      holder.objectName.setText("Объект " + events[i].getObjName());
      // Builds two lines. For security S, state A, change time T and change date D the text is
      // "Охранник:  S \nA c T (D)".
      holder.contractName.setText("Охранник:  " + events[i].getSecurity() + " \n" + events[i].getState() + " c " + events[i].getTchange() + " (" + events[i].getTchangeDate() + ")");

      // A null address leaves the line empty.
      if (events[i].getAddress() != null)
         holder.contractStatusName.setText(events[i].getAddress());
      else
         holder.contractStatusName.setText("");

   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
   }
}
