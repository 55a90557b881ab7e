/*
 * Checks what the shell learns from who-am-I, and that the app's cookie jar obeys deletions. After
 * a login, the test sends back each cookie name with Max-Age=0. It then expects hasCookies to be
 * false and no cookie to be loaded for the server URL.
 */
package chop.com.office_sur

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Session: after login NavigationActivity asks who-am-I: the full name in the drawer, permissions, userId. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun drawerShowsTheUsersNameAndTheAppHoldsThePermissions() {
        val app = launchShell(StandIn.ADMIN).app
        rule.onNodeWithText("Петров Иван Сергеевич").assertExists()
        // The admin's permission codes, in this exact order.
        assertEquals(listOf("system.search", "system.sentry_user", "task.task"), app.permissions)
        // The seeded admin's userId is 1.
        assertEquals(1, app.userId)
    }

    @Test
    fun cookiesTheServerDeletesAreDroppedAndNoLongerSent() {
        val app = StandIn.connect()
        StandIn.login(StandIn.ADMIN, StandIn.ADMIN)
        val url = StandIn.server().url().toHttpUrl()
        val names = app.cookieJar.loadForRequest(url).map { it.name }
        assertEquals(setOf("csrftoken", "sessionid"), names.toSet())
        // Under cookie rules, Max-Age=0 means the cookie is already expired, so saving these empty
        // cookies under the same names must remove the stored ones.
        app.cookieJar.saveFromResponse(url, names.map { Cookie.parse(url, "$it=; Max-Age=0; Path=/")!! })
        assertFalse(app.hasCookies())
        assertTrue(app.cookieJar.loadForRequest(url).isEmpty())
    }
}
