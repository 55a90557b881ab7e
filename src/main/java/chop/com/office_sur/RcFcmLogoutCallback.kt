/*
 * Logs the outcome of a logout request under the caller's prefix and does nothing else, either on
 * a response or on a transport failure.
 */
package chop.com.office_sur

import com.calrotor.addon_net.RFAnswer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RcFcmLogoutCallback(private val pref: String) : Callback<RFAnswer> {
    override fun onResponse(call: Call<RFAnswer>, response: Response<RFAnswer>) {
        if (!response.isSuccessful) {
            Utils.l("${pref}Error: HTTP ${response.code()}")
        } else {
            val answer = response.body()

            // A null body and an answer whose isSuccess is false both log ERR, so the log does not
            // tell them apart.
            if (answer != null && answer.isSuccess)
                Utils.l("${pref}OK")
            else
                Utils.l("${pref}ERR")
        }
    }

    override fun onFailure(call: Call<RFAnswer>, t: Throwable) {
        Utils.l("${pref}Fail ${t.message}")
    }
}
