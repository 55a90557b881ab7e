/*
 * Checks two rules with no server: the show value that each WTFilterState maps to, and the day
 * grouping of the list content. The first test calls the private mapping directly by reflection.
 * The second test draws workTaskListContent in a bare ComponentActivity and reads the texts in
 * screen order.
 */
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the work task list rests on: the show value sent for each status, the grouping by day. */
@RunWith(RobolectricTestRunner::class)
class WorkTasksRulesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun eachStatusSendsItsShowValue() {
        // getFilterStateStr is private, so reflection with isAccessible is needed to call it.
        val show = WTasksViewModel::class.java.getDeclaredMethod("getFilterStateStr", WTFilterState::class.java)
            .apply { isAccessible = true }
        val vm = WTasksViewModel()
        // DEFAULT leaves show out, so the server takes its own default
        assertEquals(listOf(null, "curr", "arch", "all", "done", "del"), WTFilterState.values().map { show.invoke(vm, it) })
    }

    @Test
    fun listGroupsTasksByDayNewestFirst() {
        val app = ApplicationProvider.getApplicationContext<rcApplication>()
        // ActivityScenario can launch ComponentActivity only once the package manager knows it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // createDate uses day.month.year-hour:minute, the format the grouping parses.
        fun task(id: Int, theme: String, created: String) = WTask().apply { this.id = id; this.theme = theme; createDate = created }
        // The input is unsorted on purpose, with the newer day in the middle.
        val list = listOf(task(1, "Утро", "10.03.2025-09:00"), task(2, "Новая", "11.03.2025-08:00"), task(3, "Вечер", "10.03.2025-18:00"))
        val vm = WTasksViewModel()
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // workTaskListContent returns a content function that takes padding, so it is invoked
            // with zero padding.
            it.setContent { workTaskListContent(vm, list)(PaddingValues()) }
        }
        // in the order shown, top down (a pinned header comes last in the semantics tree)
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().sortedBy { it.boundsInRoot.top }
            .map { it.config[SemanticsProperties.Text].joinToString() }.filter { it.isNotEmpty() }
        // 11 March 2025, a Tuesday, comes first with Новая. Then 10 March follows with Утро at
        // 09:00 before Вечер at 18:00, which is also their input order.
        assertEquals(listOf("вторник 11 марта 2025", "Новая", "понедельник 10 марта 2025", "Утро", "Вечер"), texts)
    }
}
