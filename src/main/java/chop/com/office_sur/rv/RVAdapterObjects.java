/*
 * Lists RFSearchBind search results by name, address and device. A tap on a row opens
 * ObjectActivity and passes the result's id, name and address as string extras. Each holder keeps
 * the context its row was inflated with and uses it to start the activity.
 */
package chop.com.office_sur.rv;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.ObjectActivity;
import chop.com.office_sur.R;
import chop.com.office_sur.rf.RFSearchBind;

import java.util.ArrayList;

public class RVAdapterObjects extends RecyclerView.Adapter<RVAdapterObjects.ObjectsViewHolder> {
   ArrayList<RFSearchBind> objects;

   static class ObjectsViewHolder extends RecyclerView.ViewHolder {
      TextView tvName;
      TextView tvAddress;
      TextView tvConsole;
      /**
       * The context of the row's own view, taken once when the holder is created.
       */
      Context ctx;

      ObjectsViewHolder(View itemView) {
         super(itemView);
         tvName = itemView.findViewById(R.id.tvName);
         tvAddress = itemView.findViewById(R.id.tvAddress);
         tvConsole = itemView.findViewById(R.id.tvConsole);
         ctx = itemView.getContext();
      }
   }

   public RVAdapterObjects(ArrayList<RFSearchBind> _objects) {
      this.objects = _objects;
   }

   @Override
   public int getItemCount() {
      return objects.size();
   }

   @NonNull
   @Override
   public ObjectsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_search, viewGroup, false);
      return new ObjectsViewHolder(v);
   }

   @Override
   public void onBindViewHolder(@NonNull ObjectsViewHolder objectsViewHolder, int i) {
      RFSearchBind rec = objects.get(i);
      // A null record skips filling, so the row keeps the text it already had.
      if (rec != null) {
         objectsViewHolder.tvName.setText(rec.name);
         objectsViewHolder.tvAddress.setText(rec.address);
         objectsViewHolder.tvConsole.setText(rec.device);
      }

      // The lambda captures this position's record and replaces any earlier listener on the reused
      // row.
      objectsViewHolder.itemView.setOnClickListener(view -> {
         Intent intent = new Intent(view.getContext(), ObjectActivity.class);
         // The id travels as a decimal string under "id", so 42 becomes "42"; name and address are
         // sent as they are.
         intent.putExtra("id", Integer.toString(rec.id));
         intent.putExtra("name", rec.name);
         intent.putExtra("address", rec.address);
         objectsViewHolder.ctx.startActivity(intent);
      });
   }

   @Override
   public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
   }
}
