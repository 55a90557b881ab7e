/*
 * Gson wrapper for the user list plus a default actor object; either field is null when its key is
 * missing.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFUsers {
    @Expose
    @SerializedName("user_list")
    public List<RFUserObj> userList = null;

    @Expose
    @SerializedName("default_actor")
    public RFDefaultActor defaultActor;
}
