/*
 * Tests the messaging service from token to notification tap. deliver wraps a data map in a
 * RemoteMessage, and firebaseMS builds the service through Robolectric. The first case stores a
 * token and waits for the shell's knock. It then creates a task through the repository and
 * delivers the push the server queued. The notification's content intent is replayed through
 * onNewIntent, and the task must open in WTasksViewModel. The second case checks which payloads
 * post nothing and that two notifications keep distinct task ids.
 */
package chop.com.office_sur

import android.app.NotificationManager
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import chop.com.office_sur.svc.FirebaseMS
import chop.com.office_sur.ui.AppPage
import chop.com.office_sur.ui.w_tasks.WTasksPage
import chop.com.office_sur.ui.w_tasks.WTasksViewModel
import com.calrotor.addon_net.RFAnswer
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Date

/** Hands a data message to FirebaseMS as Google Play services would. */
internal fun FirebaseMS.deliver(data: Map<String, String>) =
    onMessageReceived(RemoteMessage.Builder("office").setData(data).build())

/**
 * create() runs onCreate, so the service is set up before onNewToken or onMessageReceived is
 * called on it.
 */
internal fun firebaseMS(): FirebaseMS = Robolectric.buildService(FirebaseMS::class.java).create().get()

/** Push messages: FirebaseMS stores the token, posts the notification; its tap opens the work task. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val app = ApplicationProvider.getApplicationContext<rcApplication>()
    // Every notification posted through the shadow NotificationManager, read again on each call so
    // counts reflect the deliveries made so far.
    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun theNoteOfANewWorkTaskOpensThatTaskWhenTapped() {
        StandIn.signedIn(StandIn.ADMIN)
        val service = firebaseMS()
        service.onNewToken("j25-token")
        assertEquals("j25-token", app.prefs.getString(Constants.FIREBASE_TOKEN, ""))
        // NavigationActivity knocks with the stored token after who-am-I (/fcm/jknock/).
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        // The knock must finish before the task is created; otherwise the server has no device for
        // the token and takePushes below finds nothing.
        StandIn.waitFor { ShadowLog.getLogsForTag("OfficeDebug").any { it.msg == "RF/fcmKnock/OK" } }
        // A new work task for admin: the server pushes its note to admin's devices (/wtasks/api/task/new/).
        var answer: RFAnswer? = null
        // The due date is one day ahead: 86_400_000 ms is 24 × 60 × 60 × 1000.
        app.repository.createWTask(1, "Проверить датчик", "", Date(System.currentTimeMillis() + 86_400_000)) { answer = it }
        StandIn.waitFor { answer != null }
        // single() fails if the server queued no push for the token or more than one.
        val push = StandIn.server().takePushes("j25-token").single()
        service.deliver(push)

        val notification = notifications().single()
        assertEquals("SUROffice", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(NavigationActivity::class.java.name, tap.component!!.className)
        // The task_id in the push data is carried unchanged into the tap intent's extra.
        assertEquals(push["task_id"], tap.getStringExtra("task_id"))
        // Tapped while the app is open (singleTop): the intent comes to onNewIntent.
        shell.newIntent(tap)
        val tasks = ViewModelProvider(shell.get())[WTasksViewModel::class.java]
        StandIn.waitFor {
            // Each pass advances the paused main looper's clock by 100 ms, so delayed posts on the
            // way to the edit page can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tasks.page.value == WTasksPage.EDIT
        }
        assertEquals(push["task_id"], tasks.task.value!!.id.toString())
        assertEquals(AppPage.TASKS, shell.get().viewModel.appPage.value)
        // The test expects the stored taskId to be reset to 0 once the tapped task has been
        // opened.
        assertEquals(0, app.sysPrefs.taskId)
    }

    @Test
    fun emptyAndSelfTestMessagesPostNothingAndEachNotificationKeepsItsTaskId() {
        val service = firebaseMS()
        // A payload with only task_id posts nothing. A dbody that starts with Constants.checkPush
        // is the self-test reply, which sets testPassed instead of notifying.
        service.deliver(mapOf("task_id" to "5"))
        service.deliver(mapOf("dtitle" to "СУР Офис", "dbody" to Constants.checkPush + "12:00:00"))
        assertTrue(notifications().isEmpty())
        assertTrue(app.sysPrefs.testPassed)
        // The dtitle/dbody keys and the title/message keys each post a notification.
        service.deliver(mapOf("dtitle" to "Новая задача", "dbody" to "Первая", "task_id" to "7"))
        service.deliver(mapOf("title" to "Новая задача", "message" to "Вторая", "task_id" to "8"))
        val taskIds = notifications().map { shadowOf(it.contentIntent).savedIntent.getStringExtra("task_id")!! }
        // Sorted because posting order is not asserted; two distinct ids show the second
        // notification did not overwrite the first one's intent extra.
        assertEquals(listOf("7", "8"), taskIds.sorted())
    }
}
