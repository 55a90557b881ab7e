/*
 * Checks the drawer's page buttons through the Compose rule. As ADMIN, a tap changes the bar title
 * to the new page and removes the old one. As TECH, a page it lacks rights to opens an alert with
 * the permissions message and leaves the title unchanged. A second such page opens a new alert.
 */
package chop.com.office_sur

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The drawer's page buttons switch the page and the bar's title, with the pages' permission checks. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * The drawer button has the same label, so requiring no click action matches only the bar's
     * title text.
     */
    private fun barTitle(title: String) = rule.onNode(hasText(title) and hasClickAction().not())

    @Test
    fun pageButtonSwitchesThePageAndItsTitle() {
        rule.openPage(StandIn.ADMIN, "Пользователи")
        barTitle("Пользователи").assertExists()
        rule.tapDrawer("Заявки техников")
        barTitle("Заявки техников").assertExists()
        // The old title must be gone, which shows the bar replaced it instead of adding a second
        // one.
        barTitle("Пользователи").assertDoesNotExist()
    }

    @Test
    fun userWithoutThePermissionGetsThePermissionsDialog() {
        rule.openPage(StandIn.TECH, "Пользователи")
        val first = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Недостаточно прав доступа", shadowOf(first).message)
        // The title not showing means the page did not switch.
        barTitle("Пользователи").assertDoesNotExist()
        // The first alert is dismissed so that the next check can only pass on a newly shown
        // alert.
        first.dismiss()
        rule.tapDrawer("Объекты")
        // `assertNotSame` shows a second alert was opened for the next page, rather than the first
        // one being read again.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Недостаточно прав доступа", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}
