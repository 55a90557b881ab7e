package chop.com.office_sur.rf

import com.google.gson.annotations.SerializedName

/**
 * Author of a history entry; name is null when missing.
 */
class WTaskAuthor {
    @SerializedName("name")
    var name: String? = null

    override fun toString(): String {
        return "WTaskAuthor(name=$name)"
    }
}
