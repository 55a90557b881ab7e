/*
 * One task type entry with id, label and name, decoded by Gson inside RFTaskTypes.taskTypeSet; no
 * logic.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFTaskTypeSet {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("label")
    public String label;

    @Expose
    @SerializedName("name")
    public String name;
}
