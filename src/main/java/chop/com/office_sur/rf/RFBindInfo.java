/*
 * Gson wrapper that unwraps the "bind" key of a reply into an RFBind.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFBindInfo {
    @SerializedName("bind")
    @Expose
    public RFBind bind;
}
