package chop.com.office_sur

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
        fun shown(id: Int) = (0 until rv.childCount).map { rv.getChildAt(it).requireViewById<TextView>(id).text.toString() }
        rule.until { rv.childCount > 1 && shown(R.id.tvObjectID).contains("1") } // open orders (status 1)
        // dates ascending, descending after the sort button
        val df = SimpleDateFormat("dd.MM.yyyy")
        fun dates() = shown(R.id.tvContractID).map { df.parse(it)!! }
        assertEquals(dates().sorted(), dates())
        act.requireViewById<View>(R.id.fabSort).performClick()
        rule.until { dates() == dates().sortedDescending() && dates().first() != dates().last() }

        // closed orders (status 2), searched
        act.requireViewById<View>(R.id.fabMode).performClick()
        rule.until { rv.childCount > 0 && shown(R.id.tvObjectID).contains("3") && !shown(R.id.tvObjectID).contains("1") }
        act.requireViewById<SearchView>(R.id.search).setQuery("школа", false)
        rule.until { rv.childCount > 0 && shown(R.id.tvContractName).all { it == "Школа № 12" } }

        val swipe = act.requireViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        swipe.pull()
        rule.until { !swipe.isRefreshing }

        rv.getChildAt(0).performClick()
        val started = shadowOf(act).nextStartedActivity
        assertEquals(TaskActivity::class.java.name, started.component!!.className)
        assertEquals(shown(R.id.tvObjectID)[0], started.getStringExtra("idtask"))
    }
}
