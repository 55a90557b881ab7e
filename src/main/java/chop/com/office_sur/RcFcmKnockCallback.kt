/*
 * Logs the outcome of a knock request under the caller's prefix. It logs the HTTP code of a failed
 * response, a null body, an OK answer, or the answer and error fields of a non-OK answer. A
 * transport failure logs the throwable's message.
 */
package chop.com.office_sur

import com.calrotor.addon_net.RFAnswer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RcFcmKnockCallback(private val pref: String) : Callback<RFAnswer> {
    override fun onResponse(call: Call<RFAnswer>, response: Response<RFAnswer>) {
        if (!response.isSuccessful) {
            Utils.l("${pref}Error: HTTP ${response.code()}")
        } else {
            val answer = response.body()
            if (answer == null) Utils.l("${pref}Error: empty answer") else {
                if (answer.isOk) Utils.l("${pref}OK") else Utils.l("${pref}Answer=${answer.answer} Error=${answer.error}")
            }
        }
    }

    override fun onFailure(call: Call<RFAnswer>, t: Throwable) {
        Utils.l("${pref}Fail ${t.message}")
    }
}
