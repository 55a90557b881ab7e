package chop.com.office_sur

import android.app.NotificationManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import chop.com.office_sur.ui.fcm_check.FcmCheckActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push self-test: FcmCheckActivity knocks (/fcm/jknock/), asks for the test push (/fcm/dtest/) and waits for FirebaseMS to get it. */
@RunWith(RobolectricTestRunner::class)
class PushCheckTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theTestPushDeliveredToFirebaseMsIsReportedAsCome() {
        // A real rfLogin gives the app a server session, which the screen's knock and test-push
        // request are sent with.
        assertTrue(StandIn.login(StandIn.ADMIN, StandIn.ADMIN).isSuccess)
        val app = rcApplication.getInstance()
        val service = firebaseMS()
        service.onNewToken("j26-token")
        app.sysPrefs.testPassed = true // left from an earlier check
        ActivityScenario.launch(FcmCheckActivity::class.java)
        var pushes = emptyList<Map<String, String>>()
        // Polls the server until a batch for the token appears and keeps that batch for delivery
        // below.
        StandIn.waitFor { pushes = StandIn.server().takePushes("j26-token"); pushes.isNotEmpty() }
        assertFalse(app.sysPrefs.testPassed)
        pushes.forEach { service.deliver(it) }
        // The self-test push is consumed without posting any notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        StandIn.waitFor {
            rule.onAllNodesWithText("Push-уведомления работают", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun withoutATokenItSaysWhatToDo() {
        StandIn.signedIn(StandIn.ADMIN)
        ActivityScenario.launch(FcmCheckActivity::class.java)
        rule.onNodeWithText("Перезапустите приложение", substring = true).assertExists()
        rule.onNodeWithText("Проверить снова").assertIsEnabled()
    }
}
