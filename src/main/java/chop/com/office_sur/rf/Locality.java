package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One locality of the reference list, with the name of its region.
 */
public class Locality implements Comparable<Locality> {
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("region__name")
    @Expose
    private String region__name;

    public String getName() {
        return Utils.ns(name);
    }

    public String getRegion__name() {
        return Utils.ns(region__name);
    }

    /**
     * Orders by lowercased name only, like Region.
     */
    @Override
    public int compareTo(Locality locality) {
        return getName().toLowerCase().compareTo(locality.getName().toLowerCase());
    }
}
