/*
 * Shows Message records in a RecyclerView with the objects_context_messages row. Each row shows
 * the message text, time, date and a "device_number object" line. All four lines are coloured
 * together by the message's alert level. Each bind sets every one of these texts and colours, so
 * recycled rows carry no earlier values.
 */
package chop.com.office_sur.rv;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.R;
import chop.com.office_sur.Utils;
import chop.com.office_sur.itm.Message;

import java.util.ArrayList;
import java.util.Date;

public class RVAdapterMessages extends RecyclerView.Adapter<RVAdapterMessages.MessagesViewHolder> {
    /**
     * Kept by reference; getItemCount reads its current size on every call.
     */
    ArrayList<Message> messages;
    private Long lastTimestamp = 0L;

    public static class MessagesViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView text;
        TextView objectID;
        TextView address;
        TextView time_text;
        TextView tvDate;
        ImageView iv;
        TextView date_text;
        TextView tvNumberConsole;

        MessagesViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            // The view ids come from a shared naming. text fills tvObjectName, the address line
            // fills tvContractName, the time fills tvContractID and the date fills
            // tvContractStatusName.
            text = itemView.findViewById(R.id.tvObjectName);
            objectID = itemView.findViewById(R.id.tvObjectID);
            address = itemView.findViewById(R.id.tvContractName);
            time_text = itemView.findViewById(R.id.tvContractID);
            tvDate = itemView.findViewById(R.id.tvDate);
            iv = itemView.findViewById(R.id.iv);
            date_text = itemView.findViewById(R.id.tvContractStatusName);
            tvNumberConsole = itemView.findViewById(R.id.tvConsoleNumber);
            Context ctx = itemView.getContext();
            // Every alert-level branch in onBindViewHolder sets time_text's colour, so this
            // initial colour is always replaced on bind.
            time_text.setTextColor(ctx.getResources().getColorStateList(R.color.colorSecondaryText, null));
            // The filter also applies to text set from code, so the date_text shown
            // is cut to 35 characters. A 40-character value shows its first 35.
            int MAX_CHARS = 35; //The number of characters you want as max
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(MAX_CHARS);
            date_text.setFilters(filterArray);

        }
    }

    public RVAdapterMessages(ArrayList<Message> _messages) {
        this.messages = _messages;
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public MessagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.objects_context_messages, viewGroup, false);
        return new MessagesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MessagesViewHolder holder, int i) {
        Context ctx = holder.itemView.getContext();

        // date_text, time_text and text must be non-null. The literal string "null" leaves the
        // field empty.
        if (!messages.get(i).date_text.equals("null"))
            holder.date_text.setText(messages.get(i).date_text);
        else
            holder.date_text.setText("");
        if (!messages.get(i).time_text.equals("null"))
            holder.time_text.setText(messages.get(i).time_text);
        else
            holder.time_text.setText("");
        if (!messages.get(i).text.equals("null"))
            holder.text.setText(messages.get(i).text);
        else
            holder.text.setText("");

        // The address line is "device_number object" when both are non-null, else empty.
        if (messages.get(i).object != null && messages.get(i).device_number != null)
            holder.address.setText(messages.get(i).device_number + " " + messages.get(i).object);
        else
            holder.address.setText("");

        // alert_level must be non-null and is compared as text. "3", "4" or "5" give yellow, and
        // "8" or "9" give the error colour. Any other value, including "10" or " 3", falls through
        // to green.
        if (messages.get(i).alert_level.equals("3") || messages.get(i).alert_level.equals("4") || messages.get(i).alert_level.equals("5")) {
            holder.address.setTextColor(ctx.getResources().getColor(R.color.colorYellow, null));
            holder.date_text.setTextColor(ctx.getResources().getColor(R.color.colorYellow, null));
            holder.text.setTextColor(ctx.getResources().getColor(R.color.colorYellow, null));
            holder.time_text.setTextColor(ctx.getResources().getColor(R.color.colorYellow, null));
        } else if (messages.get(i).alert_level.equals("8") || messages.get(i).alert_level.equals("9")) {
            holder.address.setTextColor(ctx.getResources().getColor(R.color.colorError, null));
            holder.date_text.setTextColor(ctx.getResources().getColor(R.color.colorError, null));
            holder.text.setTextColor(ctx.getResources().getColor(R.color.colorError, null));
            holder.time_text.setTextColor(ctx.getResources().getColor(R.color.colorError, null));
        } else {
            holder.address.setTextColor(ctx.getResources().getColor(R.color.colorGreen, null));
            holder.date_text.setTextColor(ctx.getResources().getColor(R.color.colorGreen, null));
            holder.text.setTextColor(ctx.getResources().getColor(R.color.colorGreen, null));
            holder.time_text.setTextColor(ctx.getResources().getColor(R.color.colorGreen, null));
        }
    }

    private void setAnimation(View itemView, int position) {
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
