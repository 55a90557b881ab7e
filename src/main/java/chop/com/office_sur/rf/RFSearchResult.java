package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One client of the object search with its contracts; null when "contracts" is missing.
 */
public class RFSearchResult {
    @SerializedName("contracts")
    @Expose
    public List<RFSearchContract> contracts = null;
}
