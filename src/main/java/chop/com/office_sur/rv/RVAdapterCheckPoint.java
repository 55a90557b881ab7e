/*
 * Shows RFCheckpoint shift records in a RecyclerView, one list_checkpoint row per record, and
 * hands a tapped record to the listener given at construction. onBindViewHolder fills the person,
 * shift period, status label and its colour, object name, comment and weapon marker. Each of the
 * six views is written on every bind, so a recycled row carries nothing over from its previous
 * record. The list is kept by reference, and getItemCount reads its current size.
 */
package chop.com.office_sur.rv;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import chop.com.office_sur.R;
import chop.com.office_sur.Utils;
import chop.com.office_sur.rcApplication;
import chop.com.office_sur.rf.RFCheckpoint;

import java.util.ArrayList;

public class RVAdapterCheckPoint extends RecyclerView.Adapter<RVAdapterCheckPoint.PostsViewHolder> {
    ArrayList<RFCheckpoint> sCheckPoints;
    rcApplication state;

    /**
     * May be null; taps on rows are then ignored.
     */
    private final dbInterface.OnClickCheckpointListener actListener;

    public RVAdapterCheckPoint(ArrayList<RFCheckpoint> checkpoints, rcApplication _state, dbInterface.OnClickCheckpointListener listener) {
        this.sCheckPoints = checkpoints;
        this.actListener = listener;
        this.state = _state;
    }

    @Override
    public int getItemCount() {
        return sCheckPoints.size();
    }

    @NonNull
    @Override
    public RVAdapterCheckPoint.PostsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_checkpoint, parent, false);
        return new PostsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RVAdapterCheckPoint.PostsViewHolder holder, int position) {
        final RFCheckpoint pj = sCheckPoints.get(position);
        // Any non-null weapon value shows the marker, whatever it holds.
        boolean isWeapon = pj.weapon != null;
        holder.tvWeapon.setVisibility(isWeapon ? View.VISIBLE : View.GONE);
        // Null name or post parts appear as the word "null" through string concatenation.
        holder.tvPerson.setText(pj.user__full_name + " (" + pj.user__post + ")");
        holder.tvShiftTime.setText(pj.begin_date + " - " + pj.end_date);

        // hours must be non-null or equals throws. When it is the literal string "null", the
        // period just written is replaced by empty text, whatever the dates are.
        if (pj.hours.equals("null"))
            holder.tvShiftTime.setText("");

        Context ctx = holder.itemView.getContext();

        // Black and no text are set on every bind. A type other than the three below keeps them
        // rather than a recycled row's label and colour.
        holder.tvType.setTextColor(Color.BLACK);
        holder.tvType.setText("");

        // A real null and the string "null" both skip the labels and keep the black, empty text
        // set above. Any other unmatched value, such as "closed", does the same.
        if (pj.type != null && !pj.type.equals("null")) {
            if (pj.type.equals("arrival")) {
                holder.tvType.setText("Должны заступать согласно графику");
                holder.tvType.setTextColor(Color.rgb(166, 166, 0));
            }

            if (pj.type.equals("watch")) {
                holder.tvType.setText("Смены в работе");
                // The green comes from the app's colour resources, while the other two labels use
                // fixed colours.
                holder.tvType.setTextColor(ctx.getResources().getColor(R.color.colorGreen, null));
            }

            if (pj.type.equals("completed")) {
                holder.tvType.setText("Завершенные смены текущего периода");
                holder.tvType.setTextColor(Color.RED);
            }
        }

        // Both a null and the text "null" blank the object line, so a recycled row never keeps an
        // earlier object name.
        if (pj.object__name != null && !pj.object__name.equals("null")) {
            holder.tvObject.setText(pj.object__name);
        } else {
            holder.tvObject.setText("");
        }

        holder.tvComment.setText(Utils.ns(pj.comment));

        // The lambda captures this row's record, and a new listener replaces the old one on each
        // bind, so a recycled row reports the record it now shows.
        holder.itemView.setOnClickListener(view -> {
            if (actListener != null) {
                actListener.onClickCheckpoint(pj);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class PostsViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvPerson;
        TextView tvObject;
        TextView tvShiftTime;
        TextView tvComment;
        TextView tvWeapon;


        PostsViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvType);
            tvPerson = itemView.findViewById(R.id.tvPerson);
            tvObject = itemView.findViewById(R.id.tvObject);
            tvShiftTime = itemView.findViewById(R.id.tvShiftTime);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvWeapon = itemView.findViewById(R.id.tvWeapon);
        }
    }
}
