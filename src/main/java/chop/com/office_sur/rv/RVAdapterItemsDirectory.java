/*
 * Lists Dict entries by name in a RecyclerView, greying out entries not marked viewable and
 * reporting a tapped entry to the listener given at construction. Each bind calls setAnimation,
 * which starts the Utils item animation only within one second of the first bind. Rows bound in
 * that second animate; rows scrolled in later do not.
 */
package chop.com.office_sur.rv;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.R;
import chop.com.office_sur.Utils;
import chop.com.office_sur.itm.Dict;
import chop.com.office_sur.rcApplication;

import java.util.ArrayList;
import java.util.Date;

public class RVAdapterItemsDirectory extends RecyclerView.Adapter<RVAdapterItemsDirectory.ItemsDirectoryViewHolder> {
   /**
    * Public and kept by reference; getItemCount reads its current size.
    */
   public ArrayList<Dict> Items;

   rcApplication state;
   /**
    * Time in milliseconds of the first bind; 0 means no bind yet. It is never reset, so the
    * animation window opens once for the adapter's lifetime.
    */
   private Long lastTimestamp = 0L;

   private final dbInterface.OnClickDictListener actListener;

   public class ItemsDirectoryViewHolder extends RecyclerView.ViewHolder {
      CardView cv;
      TextView tvName;

      ItemsDirectoryViewHolder(View itemView) {
         super(itemView);
         cv = itemView.findViewById(R.id.cv);
         tvName = itemView.findViewById(R.id.tvName);

         Context ctx = itemView.getContext();
         tvName.setTextColor(ctx.getResources().getColor(R.color.colorPrimaryText, null));
         // The colour set here is always replaced in onBindViewHolder, which colours the name in
         // both branches. The size 16 is in sp, the unit setTextSize(float) uses.
         tvName.setTextSize(16);
      }
   }

   public RVAdapterItemsDirectory(ArrayList<Dict> _items, rcApplication _state, dbInterface.OnClickDictListener listener) {
      this.Items = _items;
      this.state = _state;
      this.actListener = listener;
   }

   @Override
   public int getItemCount() {
      return Items.size();
   }

   @Override
   public ItemsDirectoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.object_context, viewGroup, false);
      return new ItemsDirectoryViewHolder(v);
   }

   @Override
   public void onBindViewHolder(ItemsDirectoryViewHolder itemsDirectoryViewHolder, int i) {
      final Dict item = this.Items.get(i);
      itemsDirectoryViewHolder.tvName.setText(item.name);
      // Viewable entries get a white card with black text; others get a light grey card with dark
      // grey text. Both branches set both colours, so reused rows never keep the wrong look.
      if (item.viewable) {
         itemsDirectoryViewHolder.cv.setCardBackgroundColor(Color.WHITE);
         itemsDirectoryViewHolder.tvName.setTextColor(Color.BLACK);
      } else {
         itemsDirectoryViewHolder.cv.setCardBackgroundColor(0xffdddddd);
         itemsDirectoryViewHolder.tvName.setTextColor(0xff666666);
      }
      // The lambda captures this row's entry and replaces any earlier listener, so a reused row
      // reports the entry it now shows.
      itemsDirectoryViewHolder.itemView.setOnClickListener(view -> {
         if (actListener != null) {
            actListener.onClickDict(item);
         }
      });
      setAnimation(itemsDirectoryViewHolder.itemView, i);
   }

   private void setAnimation(View itemView, int position) {
      // The first call stores the current time. For example, a first bind at t ms stores t; a bind
      // at t+400 animates, and one at t+1500 does not.
      if (lastTimestamp < 1)
         lastTimestamp = new Date().getTime();
      if ((new Date().getTime() - lastTimestamp) < 1000) {
         Context ctx = itemView.getContext();
         itemView.startAnimation(Utils.getRecyclerViewAnimation(ctx));
      }
   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
   }
}
