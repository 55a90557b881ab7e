/*
 * Gson model for search hit counts of binds, contracts and clients.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFSearchCounts {
    /**
     * All three counts are primitive ints and default to 0 when a key is missing.
     */
    @SerializedName("binds")
    @Expose
    public int binds;
    @SerializedName("contracts")
    @Expose
    public int contracts;
    @SerializedName("clients")
    @Expose
    public int clients;
}
