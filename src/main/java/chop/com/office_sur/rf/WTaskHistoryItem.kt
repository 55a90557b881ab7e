/*
 * Gson model for one task history entry: each property is filled from the JSON key of the same
 * name, and toString prints all four fields.
 */
package chop.com.office_sur.rf

import com.google.gson.annotations.SerializedName

class WTaskHistoryItem {
    @SerializedName("author")
    var author: WTaskAuthor? = null
    @SerializedName("changes")
    var changes: List<WTaskChange>? = null
    @SerializedName("date")
    var date: String? = null
    @SerializedName("id")
    var id: Int = 0

    override fun toString(): String {
        return "WTaskHistoryItem(date=$date, changes=$changes, id=$id, author=$author)"
    }
}
