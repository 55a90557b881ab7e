/*
 * Gson model for a subtype with an id and a name that is read only through its getter.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFSubtype {
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Returns the name passed through Utils.ns, not the raw field.
     */
    public String getName() {
        return Utils.ns(name);
    }
}
