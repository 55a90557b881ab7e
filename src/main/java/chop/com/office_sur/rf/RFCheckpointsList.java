/*
 * Gson model that groups checkpoints into three lists, by the keys post_arrival, post_watch and
 * post_completed. A list stays null when its key is absent.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFCheckpointsList {
    @SerializedName("post_arrival")
    @Expose
    public List<RFCheckpoint> postArrival = null;
    @SerializedName("post_watch")
    @Expose
    public List<RFCheckpoint> postWatch = null;
    @SerializedName("post_completed")
    @Expose
    public List<RFCheckpoint> postCompleted = null;

}
