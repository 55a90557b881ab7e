package chop.com.office_sur.rf

import android.text.TextUtils
import android.util.Log
import chop.com.office_sur.rcApplication
import com.calrotor.addon_ui.ext.TG
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Holds cookies in memory for the life of this object, keeping one entry per name, compared
 * ignoring case. OkHttp calls it from several threads at once, so every access is synchronized.
 */
internal class SessionCookieJar(
    private val state: rcApplication
) : CookieJar {

    private val TAG = this.TG
    private val cookies = ArrayList<Cookie>()

    @Synchronized
    fun hasCookies(): Boolean {
        return cookies.isNotEmpty()
    }

    @Synchronized
    fun clearAll() {
        Log.d(TAG, "clearAll()")
        cookies.clear()
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {

        for (cookie in cookies) {
            // replace a stored cookie with the same name, otherwise append
            val n = this.cookies.size
            var replaced = false
            if (n > 0) {
                for (i in 0 until n) {
                    val stored = this.cookies[i]
                    // Matching is by name only, so a same-named cookie from another domain
                    // replaces the stored one.
                    if (stored.name.equals(cookie.name, ignoreCase = true)) {
                        this.cookies[i] = cookie
                        replaced = true
                        break
                    }
                }
            }
            if (!replaced) {
                this.cookies.add(cookie)
            }

            // A non-empty csrftoken is also handed to the application state; an empty one leaves
            // the stored token unchanged.
            if (cookie.name.equals("csrftoken", ignoreCase = true)) {
                val token = cookie.value
                if (!TextUtils.isEmpty(token)) {
                    state.setToken(token)
                }
            }
        }
        // A cookie sent with a past expiry is the server deleting it.
        this.cookies.removeAll { it.expiresAt < System.currentTimeMillis() }
    }

    /**
     * Sends only the cookies whose domain, path and secure flag fit the request URL.
     */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return cookies.filter { it.matches(url) }
    }

}
