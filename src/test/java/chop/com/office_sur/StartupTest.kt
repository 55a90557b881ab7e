/*
 * Drives StartupActivity through its permission gate. The test waits for the delayed content and
 * checks that "Продолжить" is disabled. It grants notifications and fine location through the
 * shadow application, then takes the activity back through STARTED and RESUMED. Finally it taps
 * the button and expects LoginActivity's intent as the next started activity.
 */
package chop.com.office_sur

import android.Manifest
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import chop.com.office_sur.ui.login.LoginActivity
import chop.com.office_sur.ui.startup.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Start-up: StartupActivity holds "Продолжить" until the required permissions are granted, then opens LoginActivity. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun continuesToLoginOnceTheRequiredPermissionsAreGranted() {
        val app = ApplicationProvider.getApplicationContext<rcApplication>()
        val scenario = ActivityScenario.launch(StartupActivity::class.java)
        // the screen's content shows 300 ms after it opens
        rule.waitUntil { rule.onAllNodesWithText("Продолжить").fetchSemanticsNodes().isNotEmpty() }
        // With no permissions granted yet, the button must be disabled.
        rule.onNodeWithText("Продолжить").assertIsNotEnabled()
        // the user allows notifications and fine location in the system dialogs and comes back
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        // Moving down to STARTED and back to RESUMED mimics returning from the system dialogs. The
        // test relies on the screen rechecking grants when resumed; without this step the button
        // would stay disabled.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.onNodeWithText("Продолжить").assertIsEnabled().performScrollTo().performClick()
        // The intent is only recorded; LoginActivity itself is not run.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
