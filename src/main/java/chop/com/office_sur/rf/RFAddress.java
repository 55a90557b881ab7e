/*
 * Gson model for an address: the region, locality, street, building and placement type ids, each
 * id paired with its name or label text, plus the placement and an error string.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFAddress {
    @SerializedName("stringErr")
    @Expose
    public String stringErr;
    @SerializedName("region")
    @Expose
    public Integer region;
    /**
     * The JSON key has a trailing underscore, "string_", but the Java field is named string.
     */
    @SerializedName("string_")
    @Expose
    public String string;
    @SerializedName("street")
    @Expose
    public Integer street;
    @SerializedName("placement")
    @Expose
    public String placement;
    /**
     * Keys with a double underscore, such as "street__name", hold the text that goes with the
     * Integer id in the field of the same base name.
     */
    @SerializedName("street__name")
    @Expose
    public String streetName;
    @SerializedName("building")
    @Expose
    public Integer building;
    @SerializedName("building__name")
    @Expose
    public String buildingName;
    @SerializedName("placement_type")
    @Expose
    public Integer placementType;
    @SerializedName("placement_type__name")
    @Expose
    public String placementTypeName;
    @SerializedName("placement_type__label")
    @Expose
    public String placementTypeLabel;
    @SerializedName("locality")
    @Expose
    public Integer locality;
    @SerializedName("map_yandex")
    @Expose
    public String mapYandex;

}
