package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The worker id of an activity entry; a missing id reads as 0.
 */
public class RFActivityDetail {
    @SerializedName("id")
    @Expose
    public int id;
}
