package chop.com.office_sur

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chop.com.office_sur.rf.RFTask
import chop.com.office_sur.rv.RVAdapterRFTask
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The orders page (TaskFragment, the orders search): status chips, text search, pull, offline retry. */
@RunWith(RobolectricTestRunner::class)
class OrdersListTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun ordersPageLoadsFiltersAndReloads() {
        val act = rule.openPage(StandIn.ADMIN, "Заявки", R.id.rv_tasks)
        val rv = act.requireViewById<RecyclerView>(R.id.rv_tasks)
        fun tasks() = (rv.adapter as? RVAdapterRFTask)?.tasks ?: listOf()
        fun text(t: String) = act.window.decorView.all().firstOrNull { (it as? TextView)?.text == t }
        fun chips(vararg names: String) = names.forEach { text(it)!!.let { it.parent as View }.performClick() }
        fun until(c: (List<RFTask>) -> Boolean) = rule.until { tasks().isNotEmpty() && c(tasks()) }
        until { l -> l.any { it.comment == "Плановое обслуживание сигнализации" } }

        // chips: only their statuses; one without a chip ("process", order 2) drops out while any is on
        chips("Сегодня", "Новые")
        until { l -> l.all { it.statusLabel in listOf("today", "new") } }
        chips("Сегодня", "Новые")
        // text: the type (or object, address) in any case, the completion date as written
        val search = act.requireViewById<SearchView>(R.id.search)
        search.setQuery("ОБСЛУЖИВАНИЕ", false)
        until { l -> l.all { it.taskTypeName == "Обслуживание" } }
        val day = tasks()[0].completeDate.substring(0, 5)
        search.setQuery(day, false)
        until { l -> l.all { it.completeDate.startsWith(day) } }
        search.setQuery("", false)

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
