/*
 * Gson model for a search reply: a title, the result counts per kind and a list of results.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFNewSearch {
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("counts")
    @Expose
    public RFSearchCounts counts;
    @SerializedName("result")
    @Expose
    public List<RFSearchResult> result = null;

}
