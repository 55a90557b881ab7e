/*
 * Binds each RFTask to a ListTaskBinding row. Each row gets its text fields, a direction icon, a
 * status icon and a report button. The direction icon and the button compare creator and doer ids
 * with the application's current userId, and the status icon comes from statusLabel. A row click
 * goes to actListener and a report click goes to actAddTask. lastTimestamp lives as long as the
 * adapter, so only rows bound in the first second get the entry animation. Assigning a new tasks
 * list does not refresh the rows by itself.
 */
package chop.com.office_sur.rv

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chop.com.office_sur.R
import chop.com.office_sur.Utils
import chop.com.office_sur.databinding.ListTaskBinding
import chop.com.office_sur.rcApplication
import chop.com.office_sur.rf.RFTask
import java.util.Date

class RVAdapterRFTask(
    var tasks: List<RFTask>,
    private val actListener: dbInterface.OnClickTaskListener,
    private val actAddTask: dbInterface.OnClickTaskListener
) : RecyclerView.Adapter<RVAdapterRFTask.TasksViewHolder>() {

    private var lastTimestamp = 0L

    override fun getItemCount(): Int {
        return tasks.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TasksViewHolder {
        return TasksViewHolder(
            ListTaskBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    class TasksViewHolder(val b: ListTaskBinding) :
        RecyclerView.ViewHolder(b.root)

    override fun onBindViewHolder(vh: TasksViewHolder, i: Int) {

        val task = tasks[i]
        vh.b.tvCreator.text = "Создатель: ${task.createUser}"
        vh.b.tvDoer.text = "Исполнитель: ${task.doer}"
        vh.b.tvTaskType.text = task.taskTypeName
        vh.b.tvComment.text = task.comment
        vh.b.tvObjectName.text = task.objectName
        vh.b.tvAddress.text = tasks[i].address
        vh.b.tvStatus.text = task.title
        /**
         * Rows are recycled, so the icon is first reset to unbound. It stays unbound when the
         * current user is neither the creator nor the doer.
         */
        vh.b.ivDirection.setImageResource(R.drawable.ic_unbound)
        /**
         * Both ids equal to userId means the user assigned the task to themselves. For example,
         * createUserId = doerId = userId gives selfbound.
         */
        if (mutableListOf(
                task.createUserId == rcApplication.getInstance().userId,
                task.doerId == rcApplication.getInstance().userId
            ).all { it }
        ) {
            vh.b.ivDirection.setImageResource(R.drawable.ic_selfbound)
        } else {
            // At most one of these two checks can be true here. Creator only gives outbound, and
            // doer only gives inbound.
            if (task.createUserId == rcApplication.getInstance().userId)
                vh.b.ivDirection.setImageResource(R.drawable.ic_outbound)
            if (task.doerId == rcApplication.getInstance().userId)
                vh.b.ivDirection.setImageResource(R.drawable.ic_inbound)
        }

        // Finished or cancelled tasks can't get a report
        var active = true
        /**
         * With an empty statusLabel, iv is cleared and active stays true.
         */
        vh.b.iv.setImageDrawable(null)
        if (!TextUtils.isEmpty(task.statusLabel)) {
            // Any label other than the six listed shows the error icon. Only cancelled and done
            // set active to false.
            when (task.statusLabel) {
                "new" -> vh.b.iv.setImageResource(R.drawable.new1)
                "process" -> vh.b.iv.setImageResource(R.drawable.process)
                "today" -> vh.b.iv.setImageResource(R.drawable.ic_today_24)
                "expired" -> vh.b.iv.setImageResource(R.drawable.expired)
                "cancelled" -> {
                    active = false
                    vh.b.iv.setImageResource(R.drawable.ic_cancel_24)
                }

                "done" -> {
                    active = false
                    vh.b.iv.setImageResource(R.drawable.ok)
                }

                else -> vh.b.iv.setImageResource(R.drawable.ic_error_24)
            }
        }

        /**
         * The lambda captures this bind's task, so a recycled row reports the task it currently
         * shows.
         */
        vh.itemView.setOnClickListener {
            actListener.onClickTask(task)
        }
        /**
         * Visibility is set in both branches to clear state left by a recycled row. For example, a
         * doer viewing a "done" task gets GONE.
         */
        if (task.doerId == rcApplication.getInstance().userId && active) {
            vh.b.buttonReport.visibility = View.VISIBLE
            vh.b.buttonReport.setOnClickListener {
                actAddTask.onClickTask(task)
            }
        } else vh.b.buttonReport.visibility = View.GONE

        setAnimation(vh.itemView)
    }

    // Animates only the items bound within the first second after the first bind
    private fun setAnimation(itemView: View) {
        // The first bind ever records the start time, and nothing resets it. A bind at start+800
        // ms animates, but one at start+1200 ms, such as while scrolling, does not.
        if (lastTimestamp < 1) lastTimestamp = Date().time
        if (Date().time - lastTimestamp < 1_000) itemView.startAnimation(
            Utils.getRecyclerViewAnimation(
                itemView.context
            )
        )
    }
}
