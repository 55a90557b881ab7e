/*
 * Creates a work task from the add page that the FAB opens, then checks the toast, the return to
 * LIST, the stored fields and the new card. A second visit checks that the form starts empty and
 * that Borrar returns without saving.
 */
package chop.com.office_sur

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import chop.com.office_sur.ui.w_tasks.WTasksPage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** New work task: the FAB's add page creates a work task and returns to the reloaded list; the other button only returns. */
@RunWith(RobolectricTestRunner::class)
class WorkTaskNewTest {
    /**
     * An empty rule; openTasks starts the activity.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun addPageCreatesTheTaskAndReturnsToTheReloadedList() {
        val (_, vm) = rule.openTasks()
        rule.onNodeWithContentDescription("New task").performClick()
        rule.onNodeWithText("Новая задача").assertExists()
        rule.type("Тема", "Осмотр ворот")
        rule.type("Содержание", "Ворота на въезде")
        rule.onNodeWithText("Исполнитель").performClick()
        rule.onNodeWithText("Сидоров Алексей Николаевич").performClick()
        rule.onNodeWithText("Confirmar").performScrollTo().performClick()
        // Waits until the reloaded list holds the new theme and progress is false.
        vm.waitForTask("Осмотр ворот")
        // The toast is shown on the main looper, so it is read after the UI is idle.
        rule.waitForIdle()
        assertEquals("Задача создана", ShadowToast.getTextOfLatestToast())
        assertEquals(WTasksPage.LIST, vm.page.value)
        val task = vm.tasks.value!!.taskList.first { it.theme == "Осмотр ворот" }
        // The worker is the id of the person picked from the Исполнитель list, and the initiator
        // is the admin's own id, 1.
        assertEquals(listOf(2, 1, "Ворота на въезде"), listOf(task.worker, task.initiator, task.body))
        rule.card("Осмотр ворот").assertExists()

        // The add page starts empty again; its other button returns to the list
        rule.onNodeWithContentDescription("New task").performClick()
        // The theme typed before is absent, so the add page's fields were cleared.
        rule.onNodeWithText("Осмотр ворот").assertDoesNotExist()
        rule.onNodeWithText("Borrar").performScrollTo().performClick()
        assertEquals(WTasksPage.LIST, vm.page.value)
    }
}
