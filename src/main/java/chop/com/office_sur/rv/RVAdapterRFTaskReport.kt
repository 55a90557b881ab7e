/*
 * Shows RFTaskReport entries as read-only ListTaskReportBinding rows with no click handling.
 * getItemCount and onBindViewHolder both read the public data list.
 */
package chop.com.office_sur.rv

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chop.com.office_sur.databinding.ListTaskReportBinding
import chop.com.office_sur.rf.RFTaskReport

class RVAdapterRFTaskReport(
    var data: List<RFTaskReport>
) : RecyclerView.Adapter<RVAdapterRFTaskReport.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(
            ListTaskReportBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    class ViewHolder(val b: ListTaskReportBinding) :
        RecyclerView.ViewHolder(b.root)

    override fun onBindViewHolder(vh: ViewHolder, i: Int) {

        val model = data[i]
        /**
         * The creation date and the doer's full name share one TextView, separated by a single
         * space. A null value is printed as the text null by the string template.
         */
        vh.b.tvDateDoer.text = "${model.createDate} ${model.doerFullName}"
        vh.b.tvComment.text = model.comment
        vh.b.tvStatus.text = model.statusName
    }

}
