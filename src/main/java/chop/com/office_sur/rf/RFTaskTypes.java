/*
 * Gson wrapper whose task_type_set list holds RFTaskTypeSet entries; null when the key is missing.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFTaskTypes {
    @Expose
    @SerializedName("task_type_set")
    public List<RFTaskTypeSet> taskTypeSet = null;
}
