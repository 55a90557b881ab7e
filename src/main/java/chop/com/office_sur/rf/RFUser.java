/*
 * User record decoded by Gson and held by RFWhoAmI.user; its name key is full__name with a double
 * underscore, unlike the full_name key of RFUserObj.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFUser {
    @Expose
    @SerializedName("full__name")
    public String fullName;

    @Expose
    @SerializedName("user_id")
    public int userId;

    @Expose
    @SerializedName("user_post")
    public int userPost;

    @Expose
    @SerializedName("user_post__name")
    public String userPostName;

    @Expose
    @SerializedName("username")
    public String username;
}
