package chop.com.office_sur

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import chop.com.office_sur.rf.WTask
import chop.com.office_sur.ui.w_tasks.WTFilterState
import chop.com.office_sur.ui.w_tasks.WTasksViewModel
import chop.com.office_sur.ui.w_tasks.workTaskListContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the work task list rests on: the show value of each status, the grouping by day. */
@RunWith(RobolectricTestRunner::class)
class WorkTasksRulesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun eachStatusLoadsItsStates() {
        StandIn.login(StandIn.ADMIN, StandIn.ADMIN)
        val vm = WTasksViewModel()
        // the states (active, work state) the server returns for the show value sent
        val current = setOf("1 new", "1 view")
        val shown = mapOf(
            WTFilterState.DEFAULT to current, WTFilterState.CURR to current,
            WTFilterState.ARCH to setOf("1 archive"), WTFilterState.ALL to setOf("1 new", "1 view", "1 done"),
            WTFilterState.DONE to setOf("1 done"), WTFilterState.DEL to setOf("0 new"),
        )
        for ((state, states) in shown) {
            val before = vm.tasks.value
            vm._filterState.value = state
            vm.loadTasks()
            StandIn.waitFor { vm.tasks.value !== before && !vm.progress.value }
            val got = vm.tasks.value!!.taskList.map { "${it.isActive} ${it.workState}" }.toSet()
            assertTrue("$state: $got", got.isNotEmpty() && states.containsAll(got))
        }
        assertTrue(vm.tasks.value!!.taskList.isNotEmpty())
    }

    @Test
    fun listGroupsTasksByDayNewestFirst() {
        val app = ApplicationProvider.getApplicationContext<rcApplication>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        fun task(id: Int, theme: String, created: String) = WTask().apply { this.id = id; this.theme = theme; createDate = created }
        val list = listOf(task(1, "Утро", "10.03.2025-09:00"), task(2, "Новая", "11.03.2025-08:00"), task(3, "Вечер", "10.03.2025-18:00"))
        val vm = WTasksViewModel()
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { workTaskListContent(vm, list)(PaddingValues()) }
        }
        // in the order shown, top down (a pinned header comes last in the semantics tree)
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().sortedBy { it.boundsInRoot.top }
            .map { it.config[SemanticsProperties.Text].joinToString() }.filter { it.isNotEmpty() }
        assertEquals(listOf("вторник 11 марта 2025", "Новая", "понедельник 10 марта 2025", "Утро", "Вечер"), texts)
    }
}
