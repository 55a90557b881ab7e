/*
 * Starts the shell as ADMIN, taps Выход in the drawer and confirms the alert. It then checks that
 * the session is wiped: the auth flag is false, the password is empty, the permissions are empty,
 * userId is null, and the next started activity is LoginActivity.
 */
package chop.com.office_sur

import android.content.DialogInterface
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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

/** Logout: "Выход", confirmed, clears the session and returns to LoginActivity. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun confirmedLogoutClearsTheSessionAndOpensLogin() {
        val app = launchShell(StandIn.ADMIN).app
        rule.tapDrawer("Выход")
        // The confirmation is a platform AlertDialog, found through Robolectric's record of the
        // latest dialog.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Подтвердите выход из профиля", shadowOf(dialog).message)
        // its buttons in the app's colour, readable on the white dialog
        assertEquals(app.getColor(R.color.colorPrimary), dialog.getButton(DialogInterface.BUTTON_POSITIVE).currentTextColor)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the work started by the click finish before the session state is checked.
        rule.waitForIdle()
        assertFalse(app.sysPrefs.auth)
        assertEquals("", app.sysPrefs.password)
        assertTrue(app.permissions.isEmpty())
        assertNull(app.userId)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
