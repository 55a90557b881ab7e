/*
 * Shows the application-wide filterTaskStatus list as toggle buttons. The count and every item are
 * read from rcApplication on each call, so the adapter keeps no copy. A click flips the item's
 * enabled flag in place, rebinds that row to restyle it, then passes the item to the optional
 * listener.
 */
package chop.com.office_sur.rv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import chop.com.office_sur.R
import chop.com.office_sur.databinding.ListValueBinding
import chop.com.office_sur.rcApplication

class RVAdapterTaskStatus(private val listener: dbInterface.OnClickFilterListener?) : RecyclerView.Adapter<RVAdapterTaskStatus.TasksViewHolder>() {

    override fun getItemCount(): Int {
        return rcApplication.getInstance().filterTaskStatus.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TasksViewHolder {
        return TasksViewHolder( ListValueBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        ) )
    }

    class TasksViewHolder(val b: ListValueBinding) : RecyclerView.ViewHolder(b.root)

    override fun onBindViewHolder(viewHolder: TasksViewHolder, index: Int) {
        val item = rcApplication.getInstance().filterTaskStatus[index]
        viewHolder.b.text1.text = item.label
        /**
         * Enabled items use list_button_6b with colorText, and disabled ones use list_button_6g
         * with colorPrimary. Both branches set background and colour because rows are recycled.
         */
        if (item.enabled) {
            viewHolder.b.text1.background = ResourcesCompat.getDrawable(viewHolder.itemView.resources, R.drawable.list_button_6b, null)
            viewHolder.b.text1.setTextColor(ResourcesCompat.getColor(viewHolder.itemView.resources, R.color.colorText, null))
        }
        else {
            viewHolder.b.text1.background = ResourcesCompat.getDrawable(viewHolder.itemView.resources, R.drawable.list_button_6g, null)
            viewHolder.b.text1.setTextColor(ResourcesCompat.getColor(viewHolder.itemView.resources, R.color.colorPrimary, null))
        }
        viewHolder.itemView.setOnClickListener {
            // The flag is flipped before the listener call, so the listener sees the new state. If
            // the listener is null, only the visual toggle happens.
            item.enabled = !item.enabled
            notifyItemChanged(index)
            listener?.onClickFilter(item)
        }
    }

}
