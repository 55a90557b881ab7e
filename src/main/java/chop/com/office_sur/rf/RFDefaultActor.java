/*
 * Gson model for an actor, holding the full name, auth name, user id and post name; its
 * package-private class keeps it visible only inside this package.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class RFDefaultActor {
    @SerializedName("fio")
    @Expose
    public String fio;
    @SerializedName("auth_name")
    @Expose
    public String authName;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("post_name")
    @Expose
    public String postName;

}
