package chop.com.office_sur

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J4: the drawer's page buttons switch the page and the bar's title, with the pages' permission checks. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun openPage(title: String) {
        rule.onNodeWithContentDescription("Меню").performClick()
        rule.onNode(hasText(title) and hasClickAction()).performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun barTitle(title: String) = rule.onNode(hasText(title) and hasClickAction().not())

    @Test
    fun pageButtonSwitchesThePageAndItsTitle() {
        launchShell(StandIn.ADMIN)
        barTitle("Пользователи").assertDoesNotExist()
        openPage("Пользователи")
        barTitle("Пользователи").assertExists()
        openPage("Заявки техников")
        barTitle("Заявки техников").assertExists()
    }

    @Test
    fun userWithoutThePermissionGetsThePermissionsDialog() {
        launchShell(StandIn.TECH)
        openPage("Пользователи")
        val first = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Недостаточно прав доступа", shadowOf(first).message)
        barTitle("Пользователи").assertDoesNotExist()
        first.dismiss()
        openPage("Объекты")
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Недостаточно прав доступа", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}
