/*
 * Gson model for a JSON payload that carries a list of activity items and an answer string.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFActivity {
    @SerializedName("list")
    @Expose
    public List<RFActivityItem> list = null;
    @SerializedName("answer")
    @Expose
    public String answer;

}
