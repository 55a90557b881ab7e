/*
 * Handles the who-am-I reply. On a successful response with a body, it starts knocking, rebuilds
 * the application's permission list and stores the user's full name and id. On an HTTP error, an
 * empty body or a transport failure, it shows an error through the application.
 */
package chop.com.office_sur

import android.text.TextUtils
import chop.com.office_sur.rf.RFWhoAmI
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RfGetWhoAmICallback(
    private val pref: String,
    private val activity: NavigationActivity
) : Callback<RFWhoAmI> {
    override fun onResponse(call: Call<RFWhoAmI>, response: Response<RFWhoAmI>) {
        Utils.l(pref + "Got answer HTTP " + response.code())
        val whoAmI = response.body()
        if (response.isSuccessful && whoAmI != null) {
            // Knocking starts before user and permissions are read, so it happens even when both
            // are missing.
            activity.rcFcmKnock()
            activity.startKnocking()
            val user = whoAmI.user
            val perm = whoAmI.permissions
            // When the permission string is null or empty, the previous list is kept, not cleared.
            if (!TextUtils.isEmpty(perm)) {
                activity.app.permissions.clear()
                // Example: "[\"Read\", \"Edit\"]" splits into "[\"Read\"" and " \"Edit\"]", and
                // the loop turns these into read and edit. Trailing empty pieces are dropped here;
                // inner empty ones are skipped below.
                val split: List<String> = perm!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                // Normalize each permission: lower case, without quotes, brackets and spaces
                for (x in split) {
                    if (!TextUtils.isEmpty(x)) activity.app.permissions.add(
                        x.lowercase(
                            Locale.getDefault()
                        ).replace("\"", "").replace("[", "").replace("]", "")
                            .replace(" ", "")
                    )
                }
                // Leaves the list in natural string order.
                activity.app.permissions.sort()
            }

            activity.viewModel.setFullName(user?.fullName)
            if (user != null) activity.app.userId = user.userId
        } else {
            val gotCode = response.code()

            Utils.l(pref + "Got empty answer or error!")
            // Both messages carry the HTTP code. A null body gets its own wording, even on a
            // successful status.
            if (whoAmI == null)
                activity.app.showError(
                    "Ошибка, получен пустой ответ сервера, код ответа: $gotCode"
                )
            else activity.app.showError("Ошибка, код ответа: $gotCode")
        }
    }

    override fun onFailure(call: Call<RFWhoAmI>, t: Throwable) {
        Utils.l(pref + t.message)
        // Here showError is posted to the UI thread.
        activity.runOnUiThread { activity.app.showError("Ошибка: " + t.message) }
    }
}
