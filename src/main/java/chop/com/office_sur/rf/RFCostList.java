/*
 * Gson model for a bind's costs: the current entry, the full list of entries and the client bind
 * id.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFCostList {
    @SerializedName("current")
    @Expose
    public RFCurrent current;
    @SerializedName("list")
    @Expose
    public List<RFList> list = null;
    /**
     * An Integer id, so it is null rather than 0 when the key is missing.
     */
    @SerializedName("client_bind")
    @Expose
    public Integer clientBind;

}
