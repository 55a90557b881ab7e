/*
 * Opens the shell as ADMIN through launchShell and drives its side menu. Five taps on the version
 * text turn on developer mode and reveal the log entry, and three other entries must each start a
 * given activity or a share intent. Robolectric records started activities, and the test reads
 * them back in order.
 */
package chop.com.office_sur

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import chop.com.office_sur.ui.fcm_check.FcmCheckActivity
import chop.com.office_sur.ui.startup.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's extras: developer mode and its log, the push self-test, permissions and share. */
@RunWith(RobolectricTestRunner::class)
class DrawerExtrasTest {
    /**
     * The rule launches no activity of its own; it only queries the content the test starts.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun fiveTapsOnTheVersionTurnOnDeveloperModeAndShowTheLog() {
        val app = launchShell(StandIn.ADMIN).app
        rule.onNodeWithContentDescription("Меню").performClick()
        // The log entry must be absent before the taps, so finding it later proves the taps added
        // it.
        rule.onNodeWithText("Лог").assertDoesNotExist()
        repeat(5) { rule.onNodeWithText(app.version).performClick() }
        assertTrue(app.sysPrefs.devMode)
        rule.onNodeWithText("Лог").performScrollTo().performClick()
        // The match is on a substring, and onFirst is used because several log lines may hold the
        // text.
        rule.onAllNodesWithText("NavigationActivity: No taskId", substring = true).onFirst().assertExists()
    }

    @Test
    fun pushTestPermissionsAndShareOpenTheirScreens() {
        val app = launchShell(StandIn.ADMIN).app
        rule.tapDrawer("Проверка уведомлений")
        // nextStartedActivity consumes each entry, so every later check reads the following start.
        assertEquals(FcmCheckActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        rule.tapDrawer("Разрешения")
        val startup = shadowOf(app).nextStartedActivity
        assertEquals(StartupActivity::class.java.name, startup.component!!.className)
        // The default is false, so a missing "manual" extra fails the check.
        assertTrue(startup.getBooleanExtra("manual", false))
        rule.tapDrawer("Поделиться")
        // The started intent carries the share intent under EXTRA_INTENT, and its text is read
        // from there.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=chop.com.office_sur", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
