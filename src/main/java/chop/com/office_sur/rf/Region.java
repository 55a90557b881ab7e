package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One region of the reference list.
 */
public class Region implements Comparable<Region> {
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return Utils.ns(name);
    }

    /**
     * Orders by lowercased name, so DictRegionActivity lists regions alphabetically.
     */
    @Override
    public int compareTo(Region region) {
        return getName().toLowerCase().compareTo(region.getName().toLowerCase());
    }
}
