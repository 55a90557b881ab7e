package chop.com.office_sur

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.calrotor.addon_net.RFAnswer
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Work task edit: a tapped card opens the task; its edits are saved; it is solved with a report. */
@RunWith(RobolectricTestRunner::class)
class WorkTaskEditTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun editSaveAndSolveWithAReport() {
        StandIn.login(StandIn.ADMIN, StandIn.ADMIN)
        val app = StandIn.connect()
        var created: RFAnswer? = null
        // a task of its own, with an empty body
        app.repository.createWTask(2, "Проверка связи", "", Date()) { created = it }
        StandIn.waitFor { created != null }
        val (_, vm) = rule.openTasks()
        rule.card("Проверка связи").tapCard()
        StandIn.waitFor { vm.task.value?.theme == "Проверка связи" && !vm.progress.value }
        rule.onNodeWithText("Задача № ${vm.task.value!!.id} (Новая)").assertExists()
        rule.onNode(hasText("Тема") and hasSetTextAction()).performTextReplacement("Проверка связи с пультом")
        rule.type("Содержание", "Связь с пультом")
        // Without a worker nothing can be saved
        vm.setWorker(null)
        rule.onNodeWithText("Confirmar").performScrollTo().assertIsNotEnabled()
        rule.onNodeWithText("Исполнитель").performScrollTo().performClick()
        rule.onNodeWithText("Кузнецов Олег Викторович").performClick()
        rule.onNodeWithText("Confirmar").performScrollTo().assertIsEnabled().performClick()
        vm.waitForTask("Проверка связи с пультом")
        // The new id is found by the changed theme in the reloaded list; it is used to reopen the
        // task and to fetch it afterwards.
        val id = vm.tasks.value!!.taskList.first { it.theme == "Проверка связи с пультом" }.id

        rule.card("Проверка связи с пультом").tapCard()
        StandIn.waitFor { vm.task.value?.id == id && !vm.progress.value }
        rule.onNodeWithText("Закрыть с отчетом", substring = true).performScrollTo().performClick()
        // Confirming the close stays disabled until some report text is typed.
        rule.onNodeWithText("Подтвердить").assertIsNotEnabled()
        rule.type("Отчет", "Связь проверена")
        rule.onNodeWithText("Подтвердить").assertIsEnabled().performClick()
        vm.waitForTask("Проверка связи с пультом", present = false)
        // tasksDetails is a suspend call; runBlocking waits for it on the test thread.
        val task = runBlocking { app.jsonApi.tasksDetails(id) }.task!!
        // The test expects the state "done", the typed report, worker 3 for the person picked
        // above and the body typed earlier.
        assertEquals(listOf("done", "Связь проверена", 3, "Связь с пультом"), listOf(task.workState, task.report, task.worker, task.body))
    }

    @Test
    fun saveAndSolveThatFailAreReportedAndTheTaskStaysOpen() {
        StandIn.login(StandIn.ADMIN, StandIn.ADMIN)
        val (_, vm) = rule.openTasks()
        rule.card("Подготовить отчёт по объектам").tapCard()
        StandIn.waitFor { vm.task.value?.id == 1 && !vm.progress.value }
        val page = vm.page.value
        // Nothing listens on port 1 of the loopback, so every request fails at connect;
        // initRetrofit rebuilds the client for the new URL.
        rcApplication.getInstance().run { setURL("http://127.0.0.1:1"); initRetrofit() } // no server answers now
        fun failed() {
            // Each failure must show an error starting with "Ошибка" and end the progress, while
            // the page stays the one the task was opened on.
            StandIn.waitFor { vm.errorMessage.value!!.startsWith("Ошибка") && !vm.progress.value }
            assertEquals(page, vm.page.value)
            // Clearing the message lets the second failure be detected on its own rather than
            // through the first one's text.
            vm.clearErrorMessage()
        }
        rule.type("Содержание", "Сводка за месяц")
        rule.onNodeWithText("Confirmar").performScrollTo().performClick()
        failed()
        rule.onNodeWithText("Закрыть с отчетом", substring = true).performScrollTo().performClick()
        rule.type("Отчет", "Отчёт готов")
        rule.onNodeWithText("Подтвердить").performClick()
        failed()
    }
}
