package chop.com.office_sur

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A work task card swiped left shows the task's history in the history dialog. */
@RunWith(RobolectricTestRunner::class)
class WorkTaskHistoryTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun swipedCardShowsTheHistory() {
        rule.openTasks()
        rule.card("Проверить оборудование на складе").performTouchInput {
            // low on the card: its top may lie under the pinned date header
            swipe(Offset(right - 1f, bottom - 4f), Offset(right - 1f - 200.dp.toPx(), bottom - 4f))
        }
        StandIn.waitFor { rule.onAllNodesWithText("История").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Тема  → Проверить оборудование на складе").assertExists()
        rule.onNodeWithText("Исполнитель  → Петров Иван Сергеевич").assertExists()
    }
}
