package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the locality list, shaped like RFRegion.
 */
public class RFLocality {
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("locality_list")
    @Expose
    private List<Locality> locality_list;

    public String getError() {
        return error;
    }

    /**
     * Null when "locality_list" is missing.
     */
    public List<Locality> getLocality() {
        return locality_list;
    }
}
