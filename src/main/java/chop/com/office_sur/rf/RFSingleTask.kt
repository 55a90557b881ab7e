/*
 * Gson model for a reply whose "task" key holds one RFTask.
 */
package chop.com.office_sur.rf

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RFSingleTask {
    @SerializedName("task")
    @Expose
    var task: RFTask? = null
}
