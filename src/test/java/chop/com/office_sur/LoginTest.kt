/*
 * Drives LoginActivity's Compose form as a user would. submit fills the server address, login and
 * password, then presses Войти. Each test reads the outcome from started activities, stored
 * preferences, the latest alert dialog or the latest toast, and StandIn.waitFor holds the test
 * until the given condition is true.
 */
package chop.com.office_sur

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import chop.com.office_sur.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Login: LoginActivity against the stand-in, typed in as a user would: good and wrong password, empty field, no server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val rule = createAndroidComposeRule<LoginActivity>()

    private val app = StandIn.connect()

    private fun submit(login: String, password: String) {
        // Fields are found by an editable node with its label text. performTextReplacement
        // overwrites what is already there, so repeated submits in one test start from clean
        // fields.
        rule.onNode(hasSetTextAction() and hasText("Адрес сервера")).performTextReplacement(StandIn.server().url())
        rule.onNode(hasSetTextAction() and hasText("Логин")).performTextReplacement(login)
        rule.onNode(hasSetTextAction() and hasText("Пароль")).performTextReplacement(password)
        // The button is scrolled into view first, as it may lie below the visible part of the
        // form.
        rule.onNodeWithText("Войти").performScrollTo().performClick()
    }

    /**
     * Gives null while no dialog has been shown, so waiting for a non-null value waits for the
     * first error.
     */
    private fun errorShown() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    @Test
    fun goodPasswordOpensNavigationWithAuthStored() {
        submit(StandIn.ADMIN, StandIn.ADMIN)
        // peek does not consume the entry, so the next line can still read the started activity.
        StandIn.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(NavigationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(app.sysPrefs.auth)
        assertEquals(StandIn.ADMIN, app.sysPrefs.login)
        assertEquals(StandIn.ADMIN, app.sysPrefs.password)
        // A successful login also closes the login screen itself.
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun wrongPasswordAndEmptyFieldsAreReported() {
        submit(StandIn.ADMIN, "wrong")
        StandIn.waitFor { errorShown() != null }
        assertEquals("Неправильный пароль или имя пользователя!", errorShown())
        // an empty field is refused before anything is sent
        submit("", StandIn.ADMIN)
        // This is read at once with no wait, so the message must appear directly on the click.
        assertEquals("Заполните поле «Логин»", errorShown())
        submit(StandIn.ADMIN, "")
        assertEquals("Заполните поле «Пароль»", errorShown())
        // no server answers the connection check: reported, nothing sent
        app.sysPrefs.probePort = 1
        // The credentials are correct here, so any failure comes from the connection check alone.
        submit(StandIn.ADMIN, StandIn.ADMIN)
        StandIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Проверьте соединение!", ShadowToast.getTextOfLatestToast())
        // The auth flag stays false and no activity is started.
        assertFalse(app.sysPrefs.auth)
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
