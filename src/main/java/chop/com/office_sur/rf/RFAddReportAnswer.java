/*
 * Gson model for the reply to adding a report: an answer string plus a map of error texts keyed by
 * name.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RFAddReportAnswer {
    @SerializedName("answer")
    @Expose
    public String answer;
    @SerializedName("errors")
    @Expose
    public Map<String, String> errors;

    /**
     * Only the answer decides the result: it is passed through Utils.ns and compared with "done"
     * ignoring case, and the errors map is not read.
     */
    public boolean isOk(){
        return "done".equalsIgnoreCase(Utils.ns(answer));
    }
}
