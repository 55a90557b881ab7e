/*
 * Tests the technicians' orders page opened from the drawer. The helper shown reads one text view
 * from every attached row. The first case checks open orders and the ascending date order, then
 * the sort button, the closed mode, search and pull-to-refresh. It then checks that a tapped row
 * starts TaskActivity with that row's id, and that a reused card clears the previous bind's texts
 * and mark. The other cases cover Task's ordering and answers that arrive after the page is left.
 */
package chop.com.office_sur

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chop.com.office_sur.itm.Task
import chop.com.office_sur.rv.RVAdapterTasks
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

/** The technicians' page (TechnicTaskFragment, the orders search by task_status): status and sort buttons, search, pull; a row opens TaskActivity. */
@RunWith(RobolectricTestRunner::class)
class TechnicTasksTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun technicsPageSwitchesStatusSortsSearchesReloadsAndOpensATask() {
        val act = rule.openPage(StandIn.ADMIN, "Заявки техников", R.id.rvHistory)
        val rv = act.requireViewById<RecyclerView>(R.id.rvHistory)
        // Only rows currently attached to the RecyclerView are read, not every adapter item.
        fun shown(id: Int) = (0 until rv.childCount).map { rv.getChildAt(it).requireViewById<TextView>(id).text.toString() }
        // More than one row is needed so the order checks below compare at least two dates.
        rule.until { rv.childCount > 1 && shown(R.id.tvObjectID).contains("1") } // open orders (status 1)
        // dates ascending, descending after the sort button
        val df = SimpleDateFormat("dd.MM.yyyy")
        fun dates() = shown(R.id.tvContractID).map { df.parse(it)!! }
        assertEquals(dates().sorted(), dates())
        act.requireViewById<View>(R.id.fabSort).performClick()
        // Descending alone would also hold for equal dates, so first != last makes sure the order
        // really flipped.
        rule.until { dates() == dates().sortedDescending() && dates().first() != dates().last() }

        // closed orders (status 2), searched
        act.requireViewById<View>(R.id.fabMode).performClick()
        // Closed orders must show id 3 and must no longer include id 1 from the open list.
        rule.until { rv.childCount > 0 && shown(R.id.tvObjectID).contains("3") && !shown(R.id.tvObjectID).contains("1") }
        act.requireViewById<SearchView>(R.id.search).setQuery("школа", false)
        // Lower-case "школа" has to match "Школа № 12", so the filter is expected to ignore case,
        // and every row shown must be that object.
        rule.until { rv.childCount > 0 && shown(R.id.tvContractName).all { it == "Школа № 12" } }

        val swipe = act.requireViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        swipe.pull()
        // pull() turns the spinner on; the page must turn it off again once the reload ends.
        rule.until { !swipe.isRefreshing }

        rv.getChildAt(0).performClick()
        val started = shadowOf(act).nextStartedActivity
        assertEquals(TaskActivity::class.java.name, started.component!!.className)
        // The idtask extra equals the first row's tvObjectID text.
        assertEquals(shown(R.id.tvObjectID)[0], started.getStringExtra("idtask"))

        // a reused card of a task whose texts are "null" shows them empty, and a new task's mark goes
        val named = Task().apply { task_type__name = "Ремонт"; object_name = "Школа № 12"; address = "ул. Мира, 7"; status__label = "new" }
        val unnamed = Task().apply { task_type__name = "null"; object_name = "null"; address = "null"; status__label = "done" }
        val card = RVAdapterTasks(arrayListOf(named, unnamed)).reusedRow(act)
        // The named task is bound first, then the unnamed one into the same holder. Every text
        // must end up empty, so "null" strings show as "" and nothing is left from the earlier
        // bind.
        assertEquals(listOf("", "", ""), listOf(R.id.tvObjectName, R.id.tvContractName, R.id.tvContractStatusName).map { ViewScreens.text(card, it) })
        // The "new" status of the first bind colours this view; after the "done" task is bound,
        // its background must be transparent again.
        assertEquals(Color.TRANSPARENT, (card.requireViewById<View>(R.id.tvContractID).background as ColorDrawable).color)
    }

    @Test
    fun tasksWithoutACompletionDateSortBeforeTheDatedOnes() {
        fun task(date: String?) = Task().apply { complete_date = date }
        val (late, none, early) = listOf(task("20.05.2021"), task(null), task("03.02.2019"))
        // The sort uses Task's natural order: a null complete_date comes first, then 03.02.2019
        // before 20.05.2021.
        assertEquals(listOf(none, early, late), listOf(late, none, early).sorted())
    }

    @Test
    fun answerOrFailureThatComesAfterThePageIsLeftIsDropped() {
        val act = launchShell(StandIn.ADMIN)
        val loading = { act.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)?.isRefreshing == true }
        rule.leaveBeforeTheEnd("Заявки техников", "getTasks", sent = loading)
        // Second run: the app is pointed at a socket that never answers and is then closed, so the
        // request ends as a failure after the page is left. Both runs must end without breaking
        // the shell.
        rule.leaveBeforeTheEnd("Заявки техников", "getTasks", failing = true, sent = loading)
    }
}
