/*
 * Gson model for an organisation, given as an id and a display text.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFOrg {
    /**
     * A primitive int, so a missing key leaves it at 0.
     */
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("text")
    @Expose
    public String text;

}
