package chop.com.office_sur

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chop.com.office_sur.rv.RVAdapterRFTask
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: the orders page (TaskFragment, E21): chip, search, creator and sort controls, pull, offline retry. */
@RunWith(RobolectricTestRunner::class)
class OrdersListTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun ordersPageLoadsFiltersSortsAndReloads() {
        val act = rule.openPage(StandIn.ADMIN, "Заявки", R.id.rv_tasks)
        val rv = act.requireViewById<RecyclerView>(R.id.rv_tasks)
        fun tasks() = (rv.adapter as? RVAdapterRFTask)?.tasks ?: listOf()
        fun text(t: String) = act.window.decorView.all().firstOrNull { (it as? TextView)?.text == t }
        rule.until { tasks().any { it.comment == "Плановое обслуживание сигнализации" } }

        text("Выполненные")!!.let { it.parent as View }.performClick() // a status chip
        rule.until { tasks().isNotEmpty() && tasks().all { it.statusLabel == "done" } }
        act.requireViewById<SearchView>(R.id.search).setQuery("школа", false)
        rule.until { tasks().isNotEmpty() && tasks().all { it.objectName == "Школа № 12" } }
        act.requireViewById<View>(R.id.btn_show_creator).performClick()
        rule.until { tasks().isEmpty() } // the school's done order is the engineer's
        act.requireViewById<View>(R.id.btn_show_all_users).performClick()
        act.requireViewById<SearchView>(R.id.search).setQuery("", false)
        text("Выполненные")!!.let { it.parent as View }.performClick()
        act.requireViewById<View>(R.id.btn_asc).performClick()
        rule.until { tasks().size > 1 }
        assertEquals(tasks().sorted(), tasks())

        val swipe = act.requireViewById<SwipeRefreshLayout>(R.id.swipe)
        val before = rv.adapter
        swipe.pull()
        rule.until { rv.adapter !== before && !swipe.isRefreshing }
        // offline: a Snackbar offers "Повторить", which loads again once the server is reachable
        StandIn.connect().sysPrefs.probePort = 1
        swipe.pull()
        rule.until { text(act.getString(R.string.no_network)) != null }
        StandIn.connect()
        val offline = rv.adapter
        text("Повторить")!!.performClick()
        rule.until { rv.adapter !== offline }
    }
}
