/*
 * A user entry from RFUsers.userList, decoded by Gson. Its string getters pass fields through
 * Utils.ns. Sorting and toString both rely on getFullName, so a sorted list is ordered by
 * String.compareTo of the shown name, which is case-sensitive and not locale-aware.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFUserObj implements Comparable<RFUserObj>{

    @Expose
    @SerializedName("full_name")
    public String fullName;

    /**
     * Boxed Integer, so it stays null when the key is absent, unlike the int fields, which default
     * to 0.
     */
    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("is_active")
    public int isActive;

    @Expose
    @SerializedName("user_id")
    private int userId;

    @Expose
    @SerializedName("user_post")
    private int userPost;

    @Expose
    @SerializedName("user_post__name")
    public String userPostName;

    @Expose
    @SerializedName("username")
    private String username;

    public String getUsername() {
        return Utils.ns(username);
    }

    public String getFullName() {
        return Utils.ns(fullName);
    }

    public int getUserPost() {
        return userPost;
    }

    public String getUserPostName() {
        return Utils.ns(userPostName);
    }

    @Override
    public int compareTo(RFUserObj b) {
        // Appending "" turns a null name into the text "null" instead of throwing.
        return (getFullName()+"").compareTo(b.getFullName()+"");
    }

    @Override
    public String toString() {
        // Anything that shows the object through toString displays the full name.
        return getFullName();
    }
}
