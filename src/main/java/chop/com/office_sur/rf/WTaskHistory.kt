/*
 * Gson model for a task history reply; isSuccess compares answer to "success" ignoring case, so a
 * null answer gives false.
 */
package chop.com.office_sur.rf

import com.google.gson.annotations.SerializedName

class WTaskHistory {
    @SerializedName("answer")
    var answer: String? = null

    @SerializedName("history")
    var history: List<WTaskHistoryItem>? = null

    fun isSuccess():Boolean = "success".equals(answer, true)

    override fun toString(): String {
        return "WTaskHistory(answer=$answer, history=$history)"
    }

}
