/*
 * Opens the users page through the drawer and waits for a card with an "онлайн до " time. It
 * checks that the single toggle starts on and that a seeded offline user is hidden. After the
 * toggle is turned off, that user and "оффлайн" cards appear, and the test compares the cards'
 * vertical positions to check they are sorted by name.
 */
package chop.com.office_sur

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The USERS page shows the workers' cards (workers list and /check/activity/) sorted by name, online only until unticked. */
@RunWith(RobolectricTestRunner::class)
class UsersPageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Top edge of the node's bounds in the root; a smaller value is higher on screen, so comparing
     * two tops gives the order of two cards.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun cardsShowOnlineUsersUntilTheFilterIsOff() {
        rule.openPage(StandIn.ADMIN, "Пользователи")
        StandIn.waitFor { rule.onAllNodesWithText("онлайн до ", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // onNode expects exactly one toggleable node on the page and fails if there are none or
        // several.
        rule.onNode(isToggleable()).assertIsOn()
        rule.onNodeWithText("Васильев Пётр Ильич").assertDoesNotExist()

        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("Васильев Пётр Ильич").assertExists()
        rule.onAllNodesWithText("оффлайн").fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
        // Васильев above Кузнецов above Морозов: alphabetical order by full name.
        assertTrue(top("Васильев Пётр Ильич") < top("Кузнецов Олег Викторович"))
        assertTrue(top("Кузнецов Олег Викторович") < top("Морозов Денис Андреевич"))
    }
}
