/*
 * One weapon entry with display text and a string id. The setters store values unchanged, while
 * every read goes through Utils.ns in the getters.
 */
package chop.com.office_sur.rf;

import chop.com.office_sur.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFWeapon {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("id")
    private String id;

    public String getText() {
        return Utils.ns(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return Utils.ns(id);
    }

    public void setId(String id) {
        this.id = id;
    }

}
