/*
 * Gson wrapper whose task_list key holds RFTask records; the list stays null if the key is absent,
 * and toString prints it through each RFTask's toString.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFTaskData {

    @Expose
    @SerializedName("task_list")
    public List<RFTask> taskList = null;

    @Override
    public String toString() {
        return "RFTaskData{" +
                "taskList=" + taskList +
                '}';
    }
}
