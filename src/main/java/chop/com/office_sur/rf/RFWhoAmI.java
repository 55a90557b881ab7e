/*
 * Gson reply with an RFUser record and a permissions value kept as one raw string, not parsed
 * here.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFWhoAmI {

    @Expose
    @SerializedName("permissions")
    public String permissions;

    @Expose
    @SerializedName("user")
    public RFUser user;

}
