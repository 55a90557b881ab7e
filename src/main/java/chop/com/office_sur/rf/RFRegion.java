/*
 * Gson model for a region reply, holding an error string and the "region_list" array, with getters
 * and setters for each.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFRegion {
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("region_list")
    @Expose
    private List<Region> region_list;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Returns the stored list itself. It is null when the key was absent, and changes to it change
     * this object.
     */
    public List<Region> getRegion() {
        return region_list;
    }

    /**
     * Replaces the list behind the "region_list" key.
     */
    public void setRegion(List<Region> region_list) {
        this.region_list = region_list;
    }
}
