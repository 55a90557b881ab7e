/*
 * One worker with a post, its display text, an id, a full name and a registered flag, decoded by
 * Gson; there is no logic beyond toString.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.SerializedName;

public class WTaskWorker {
    @SerializedName("user_post")
    public int userPost;

    @SerializedName("user_post__display")
    public String userPostDisplay;

    @SerializedName("id")
    public int id;

    @SerializedName("full_name")
    public String fullName;

    /**
     * A real JSON boolean, left false when the key is missing.
     */
    @SerializedName("registered")
    public boolean registered;

    @Override
    public String toString() {
        return "WTaskWorker{" +
                "userPost=" + userPost +
                ", userPostDisplay='" + userPostDisplay + '\'' +
                ", id=" + id +
                ", fullName='" + fullName + '\'' +
                ", registered=" + registered +
                '}';
    }
}
