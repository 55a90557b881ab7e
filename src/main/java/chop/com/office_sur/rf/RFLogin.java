/*
 * Gson model for a login reply that exposes only the answer string.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFLogin {

    @SerializedName("answer")
    @Expose
    private String answer;

    /**
     * Returns the answer passed through Utils.ns, not the raw field.
     */
    public String getAnswer() {
        return Utils.ns(answer);
    }

    /**
     * A null answer gives false; otherwise the answer must equal "success" after lowercasing, so
     * "SUCCESS" also passes.
     */
    public boolean isOK(){
        return answer != null && answer.toLowerCase().equals("success");
    }
}
