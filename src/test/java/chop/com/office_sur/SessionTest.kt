package chop.com.office_sur

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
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
        assertEquals(listOf("system.search", "system.sentry_user", "task.task"), app.permissions)
        assertEquals(1, app.userId)
    }
}
