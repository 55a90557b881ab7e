/*
 * Plain Gson holder for one report entry of a task, as found in RFTask.reportList; each field is
 * filled straight from the JSON key named in its annotation, with no logic.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFTaskReport {

    @Expose
    @SerializedName("comment")
    public String comment;

    @Expose
    @SerializedName("create_date")
    public String createDate;

    /**
     * An integer here, while doerFullName carries the name as text.
     */
    @Expose
    @SerializedName("doer")
    public int doer;

    @Expose
    @SerializedName("doer__full_name")
    public String doerFullName;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("status__label")
    public String statusLabel;

    @Expose
    @SerializedName("status__name")
    public String statusName;

    @Expose
    @SerializedName("time")
    public String time;
}
