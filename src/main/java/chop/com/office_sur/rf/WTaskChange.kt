/*
 * Gson model for one changed field, holding the field name plus its old and new values as strings.
 */
package chop.com.office_sur.rf

import com.google.gson.annotations.SerializedName

class WTaskChange {
    @SerializedName("field")
    var field: String? = null

    @SerializedName("new_val")
    var newVal: String? = null

    @SerializedName("old_val")
    var oldVal: String? = null

    override fun toString(): String {
        return "WTaskChange(oldVal=$oldVal, newVal=$newVal, field=$field)"
    }
}
