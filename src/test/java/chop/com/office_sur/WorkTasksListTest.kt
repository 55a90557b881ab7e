package chop.com.office_sur

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import chop.com.office_sur.ui.w_tasks.WTasksViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TASKS page of the admin with its list loaded; the page's view model. */
internal fun ComposeTestRule.openTasks(): Pair<NavigationActivity, WTasksViewModel> {
    val activity = openPage(StandIn.ADMIN, "Задачи")
    val vm = ViewModelProvider(activity)[WTasksViewModel::class.java]
    StandIn.waitFor { vm.tasks.value != null && !vm.progress.value }
    waitForIdle()
    return activity to vm
}

/** Waits until the list holds (or, with [present] false, no longer holds) a task with this theme. */
internal fun WTasksViewModel.waitForTask(theme: String, present: Boolean = true) =
    StandIn.waitFor { !progress.value && tasks.value!!.taskList.any { it.theme == theme } == present }

/** The list's card of this theme, scrolled into view (the list composes only what is shown). */
internal fun ComposeTestRule.card(theme: String): SemanticsNodeInteraction {
    onNode(hasScrollToIndexAction()).performScrollToNode(hasText(theme))
    return onNodeWithText(theme)
}

/** Taps a card near its bottom edge: its top may lie under the pinned date header. */
internal fun SemanticsNodeInteraction.tapCard() = performTouchInput { click(bottomCenter - Offset(0f, 4f)) }

internal fun ComposeTestRule.type(label: String, text: String) =
    onNode(hasText(label) and hasSetTextAction()).performTextInput(text)

/** The TASKS page lists the work tasks with their count; the filter sheet reloads with its values. */
@RunWith(RobolectricTestRunner::class)
class WorkTasksListTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun listShowsTheCountAndTheFilterSheetReloads() {
        val (_, vm) = rule.openTasks()
        rule.onNodeWithText("Найдено задач: ${vm.tasks.value!!.taskList.size}").assertExists()
        rule.card("Проверить оборудование на складе").assertExists()

        rule.onNodeWithText("Найдено задач", substring = true).performClick()
        rule.onNodeWithText("Статус").performClick()
        rule.onNodeWithText("Архивные").performClick()
        rule.type("Тема", "паспорт")
        rule.onNodeWithText("Готово").performClick()
        vm.waitForTask("Обновить паспорт объекта")
        rule.waitForIdle()
        rule.onNodeWithText("Найдено задач: 1").assertExists()
        rule.onNodeWithText("Проверить оборудование на складе").assertDoesNotExist()

        // Nothing matches: the empty card, whose tap reloads (here with the theme filter cleared)
        rule.onNodeWithText("Найдено задач", substring = true).performClick()
        rule.type("Тема", " и ключи")
        rule.onNodeWithText("Готово").performClick()
        StandIn.waitFor { !vm.progress.value && vm.tasks.value!!.taskList.isEmpty() }
        vm._filterTheme.value = ""
        rule.onNodeWithText("Список задач пуст").performClick()
        vm.waitForTask("Обновить паспорт объекта")
        assertEquals(listOf("archive"), vm.tasks.value!!.taskList.map { it.workState }.distinct())
    }
}
