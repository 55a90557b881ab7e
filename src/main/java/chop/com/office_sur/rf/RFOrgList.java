/*
 * Gson wrapper that maps the "items" array to a list of organisations, which stays null when the
 * key is absent.
 */
package chop.com.office_sur.rf;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RFOrgList {
    @SerializedName("items")
    @Expose
    public List<RFOrg> items = null;

}
