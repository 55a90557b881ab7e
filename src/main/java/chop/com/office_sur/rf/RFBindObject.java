/*
 * Gson model for a guarded object: its name, comment, occupation, referer type, tags and address,
 * plus a center string that can be turned into an osmdroid map point.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public class RFBindObject {
    @SerializedName("comment")
    @Expose
    public String comment;
    @SerializedName("center")
    @Expose
    public String center;
    @SerializedName("occupation")
    @Expose
    public String occupation;
    @SerializedName("tag_list")
    @Expose
    public List<RFTagList> tagList = null;
    @SerializedName("address")
    @Expose
    public RFAddress address;
    @SerializedName("referer_type")
    @Expose
    public Integer refererType;
    @SerializedName("referer_type__name")
    @Expose
    public String refererTypeName;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("is_active")
    @Expose
    public Integer isActive;

    /**
     * Parses center, written as "latitude,longitude", into a GeoPoint and returns null on any bad
     * input. For example, "55.75,37.61" gives latitude 55.75 and longitude 37.61, while "55.75"
     * gives null.
     */
    public GeoPoint getGeoPoint(){
        // Проверка центра
        if(center == null || center.isEmpty()) return null;
        // Trailing empty parts are dropped by split, so "1,2," still yields two parts. "1,2,3"
        // yields three parts and therefore null.
        String[] coordinates = center.split(",");
        if(coordinates.length != 2){
            return null;
        }else{
            // A part that is not a number makes parseDouble throw, and the method then returns
            // null. Spaces around a number are trimmed, so "55.75, 37.61" still parses.
            try {
                double latitude = Double.parseDouble(coordinates[0]);
                double longitude = Double.parseDouble(coordinates[1]);
                // Установка центра
                return new GeoPoint(latitude, longitude);
            }catch (Exception e){
                return null;
            }
        }
    }
}
