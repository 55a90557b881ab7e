/*
 * Gson model for one bind in search results, with its url, title, address, name, device and status
 * strings. Its natural order sorts binds by name, ignoring case.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFSearchBind implements Comparable<RFSearchBind> {
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("device")
    @Expose
    public String device;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Both id and isActive are primitive ints, so a missing key reads as 0.
     */
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("is_active")
    @Expose
    public int isActive;

    /**
     * Each name is passed through Utils.ns, lowercased and compared character by character. For
     * example, "alpha" and "Beta" become "alpha" and "beta", so the result is negative and alpha
     * sorts first.
     */
    @Override
    public int compareTo(RFSearchBind rfSearchBind) {
        // Сортировка
        return Utils.ns(name).toLowerCase().
                compareTo(Utils.ns(rfSearchBind.name).toLowerCase());
    }
}
