/*
 * Presents two lists end to end in one RecyclerView, HistoryOfTask entries first and then Report
 * entries, all in the object_context row. onBindViewHolder maps a position below the history count
 * to that history entry. Any later position maps to the report at that position minus the history
 * count. Each row gets a date-and-author line, a status line and a comment.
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
import chop.com.office_sur.itm.HistoryOfTask;
import chop.com.office_sur.itm.Report;

import java.util.ArrayList;

public class RVAdapterTagList extends RecyclerView.Adapter<RVAdapterTagList.TagsViewHolder> {
   ArrayList<HistoryOfTask> historyOfTasks;
   ArrayList<Report> reportArrayList;

   public static class TagsViewHolder extends RecyclerView.ViewHolder {
      CardView cv;
      TextView createDate;
      TextView comment;
      TextView status;

      TagsViewHolder(View itemView) {
         super(itemView);
         cv = itemView.findViewById(R.id.cv);
         createDate = itemView.findViewById(R.id.tvObjectName);
         comment = itemView.findViewById(R.id.tvContractName);
         status = itemView.findViewById(R.id.tvContractStatusName);

         Context ctx = itemView.getContext();
         // Comment colour and the 13 sp text sizes are set once here; onBindViewHolder sets no
         // colours or sizes.
         comment.setTextColor(ctx.getResources().getColorStateList(R.color.colorPrimaryText, null));

         comment.setTextSize(13);
         status.setTextSize(13);
         createDate.setTextSize(13);
      }
   }

   public RVAdapterTagList(ArrayList<HistoryOfTask> _items, ArrayList<Report> reportArrayList) {
      this.historyOfTasks = _items;
      this.reportArrayList = reportArrayList;
   }

   @Override
   public int getItemCount() {
      // Total rows across both lists. For example, 3 history entries and 2 reports give 5:
      // positions 0–2 are history and 3–4 are reports 0–1.
      return historyOfTasks.size() + reportArrayList.size();
   }

   @Override
   public RVAdapterTagList.TagsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.object_context, viewGroup, false);
      return new TagsViewHolder(v);
   }

   @Override
   public void onBindViewHolder(RVAdapterTagList.TagsViewHolder tagsViewHolder, int i) {

      if (historyOfTasks.size() != 0) {
         if (i < historyOfTasks.size()) {
            tagsViewHolder.createDate.setText(historyOfTasks.get(i).create_date + " " + historyOfTasks.get(i).user);
            // The status shows the date move only when both dates are present; otherwise it is
            // empty.
            if (historyOfTasks.get(i).new_date != null && historyOfTasks.get(i).old_date != null)
               tagsViewHolder.status.setText("Перенос заявки с " + historyOfTasks.get(i).old_date + " на " + historyOfTasks.get(i).new_date);
            else
               tagsViewHolder.status.setText("");
            tagsViewHolder.comment.setText(historyOfTasks.get(i).comment);
         }
      }

      if (reportArrayList.size() != 0) {
         // Offset by the history count, so with 3 history entries position 4 binds report 1.
         if (i >= historyOfTasks.size()) {
            tagsViewHolder.createDate.setText(reportArrayList.get(i - historyOfTasks.size()).create_date);
            // Each check below overwrites the line from scratch. The squad name, when present,
            // replaces the doer name, so the line holds the date and at most one of the two.
            if (reportArrayList.get(i - historyOfTasks.size()).doer__full_name != null)
               tagsViewHolder.createDate.setText(reportArrayList.get(i - historyOfTasks.size()).create_date + " " + reportArrayList.get(i - historyOfTasks.size()).doer__full_name);
            if (reportArrayList.get(i - historyOfTasks.size()).security_squad__name != null)
               tagsViewHolder.createDate.setText(reportArrayList.get(i - historyOfTasks.size()).create_date + " " + reportArrayList.get(i - historyOfTasks.size()).security_squad__name);
            // Status and comment are set on every report row, so nothing from an earlier history
            // row stays in them.
            tagsViewHolder.status.setText(reportArrayList.get(i - historyOfTasks.size()).status__name);
            tagsViewHolder.comment.setText(reportArrayList.get(i - historyOfTasks.size()).comment);
         }
      }


      tagsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
         }
      });
   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
   }
}
