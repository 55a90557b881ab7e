/*
 * Binds a list of Task items to cards in a RecyclerView and opens TaskActivity when a card is
 * tapped. onCreateViewHolder inflates the card layout, and TasksViewHolder looks up its views once
 * per card. onBindViewHolder then fills those views from the task at that position, picks an icon
 * and a date label from the status label, and underlines the date line. The adapter keeps a
 * reference to the caller's list, so getItemCount and binding see later changes to it, but cards
 * only redraw when the adapter is notified.
 */
package chop.com.office_sur.rv;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.R;
import chop.com.office_sur.TaskActivity;
import chop.com.office_sur.itm.Task;

import java.util.ArrayList;

public class RVAdapterTasks extends RecyclerView.Adapter<RVAdapterTasks.TasksViewHolder> {

    /**
     * Holds the views found once per inflated card so that rebinding does not search the view tree
     * again. The ids do not follow the field names: for example, taskTypeName reads
     * R.id.tvObjectName and complete_date reads R.id.tvContractID.
     */
    public static class TasksViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView taskTypeName;
        TextView taskID;
        TextView complete_date;
        TextView object_name;
        TextView tvDate;
        ImageView iv;
        TextView address;
        TextView tvNumberConsole;

        TasksViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            taskTypeName = itemView.findViewById(R.id.tvObjectName);
            taskID = itemView.findViewById(R.id.tvObjectID);
            object_name = itemView.findViewById(R.id.tvContractName);
            complete_date = itemView.findViewById(R.id.tvContractID);
            tvDate = itemView.findViewById(R.id.tvDate);
            iv = itemView.findViewById(R.id.iv);
            address = itemView.findViewById(R.id.tvContractStatusName);
            tvNumberConsole=itemView.findViewById(R.id.tvConsoleNumber);


            Context context = itemView.getContext();
            // The secondary text colour is applied here, when the card is created, and binding
            // never changes it, so it stays in place each time the card is reused.
            ColorStateList csl = context.getResources().getColorStateList(R.color.colorSecondaryText, null);
            complete_date.setTextColor(csl);
        }
    }

    ArrayList<Task> tasks;

    public RVAdapterTasks(ArrayList<Task> tasks){
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public TasksViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still lets the card's layout params resolve against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.context_tasks, viewGroup, false);
        return new TasksViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TasksViewHolder holder, final int position) {

        Task task=tasks.get(position);
        // A null entry leaves the holder untouched, so a reused card keeps whatever its previous
        // row showed.
        if(task==null) return;
        // Fields holding the literal text "null" are shown empty.
        if(!tasks.get(position).task_type__name.equals("null"))
        {
            holder.taskTypeName.setText(tasks.get(position).task_type__name);
        }
        else
        {
            holder.taskTypeName.setText("");
        }

        // The click listener below reads the id back from this view rather than from the task.
        holder.taskID.setText(tasks.get(position).id);

        if(!tasks.get(position).object_name.equals("null"))
        {
            holder.object_name.setText(tasks.get(position).object_name);
        }
        else
        {
            holder.object_name.setText("");
        }

        if(task.isCompleteDatePresent())
        {
            holder.complete_date.setText(task.getCompleteDate());
        }
        else
        {
            // Without a complete date, the field shows an underscore placeholder shaped like
            // day.month.year.
            holder.complete_date.setText("__.__.____");
        }

        if(!tasks.get(position).address.equals("null"))
        {
            holder.address.setText(tasks.get(position).address);
        }
        else
        {
            holder.address.setText("");
        }

        // tvDate starts as the complete date. The status switch may replace it with a fixed label,
        // and the underline step afterwards applies to whichever text is left.
        holder.tvDate.setText(task.getCompleteDate());

        // With a null status label, the icon and the date text are not changed here. Only "new"
        // marks the date yellow; a reused row loses the mark for every other state.
        holder.complete_date.setBackgroundColor(Color.TRANSPARENT);
        if (task.status__label != null) {
            // For example, "expired" sets the expired icon and the overdue label, "process" keeps
            // the date text, and any unlisted label gets the error icon.
            switch (task.status__label) {
                case "process":
                    holder.iv.setImageResource(R.drawable.process);
                    break;

                case "new":
                    holder.iv.setImageResource(R.drawable.new1);
                    holder.complete_date.setBackgroundColor(Color.YELLOW);
                    break;

                case "expired":
                    holder.iv.setImageResource(R.drawable.expired);
                    holder.tvDate.setText("Просроченная заявка");
                    break;

                case "today":
                    holder.iv.setImageResource(R.drawable.ic_today_24);
                    holder.tvDate.setText("Сегодняшняя заявка");
                    break;

                case "done":
                    holder.iv.setImageResource(R.drawable.ok);
                    holder.tvDate.setText("Выполненная заявка");
                    break;

                default:
                    holder.iv.setImageResource(R.drawable.ic_error_24);
                    break;
            }
        }
        // The value is in sp. The plain text set earlier in this bind replaces any span from a
        // previous bind, so the underline is rebuilt from the current text each time.
        holder.tvDate.setTextSize(20);
        String textToSpannable= holder.tvDate.getText().toString();
        SpannableString spannable = new SpannableString(textToSpannable);
        // The span covers the whole text; an empty text gets a zero-length span.
        spannable.setSpan(new UnderlineSpan(),0,textToSpannable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvDate.setText(spannable);

        // The values are read from the card's views when the tap happens. With console text "12"
        // and task type "Alarm", for example, info becomes "12 Alarm".
        holder.itemView.setOnClickListener( v -> {
            String tName = "";
            String stringText=holder.taskID.getText().toString();//заявка

            tName = holder.tvNumberConsole.getText().toString() + " " + holder.taskTypeName.getText().toString();//консоль

            Intent intent = new Intent(v.getContext(), TaskActivity.class);
            intent.putExtra("idtask", stringText);
            intent.putExtra("info", tName);
            intent.putExtra("console_number",holder.tvNumberConsole.getText().toString());
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


}
