/*
 * Gson model for one activity item: its detail records plus the auth and expire strings, which are
 * kept as raw text.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFActivityItem {
    @SerializedName("detail")
    @Expose
    public List<RFActivityDetail> detail = null;
    @SerializedName("auth")
    @Expose
    public String auth;
    @SerializedName("expire")
    @Expose
    public String expire;

    /**
     * Returns the id of the only detail entry, or -1 when detail is null, empty, or holds two or
     * more entries.
     */
    public int getID(){
        if(detail != null && detail.size() == 1){
            return detail.get(0).id;
        }
        return -1;
    }
}
