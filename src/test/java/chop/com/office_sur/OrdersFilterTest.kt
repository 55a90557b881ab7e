package chop.com.office_sur

import chop.com.office_sur.itm.FilterUser
import chop.com.office_sur.rf.RFTask
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat

/** TaskViewModel's rules over the orders search: the current user as creator or doer, sort by completion date. */
@RunWith(RobolectricTestRunner::class)
class OrdersFilterTest {
    @Test
    fun userAndSortNarrowAndOrderTheList() {
        val app = StandIn.signedIn(StandIn.ADMIN)
        StandIn.login(StandIn.ADMIN, StandIn.ADMIN)
        val vm = TaskViewModel()
        var shown: List<RFTask> = listOf()
        vm.data.observeForever { shown = it.toList() }
        fun until(c: (List<RFTask>) -> Boolean) = StandIn.waitFor { shown.isNotEmpty() && c(shown) }
        fun dates() = shown.map { SimpleDateFormat("dd.MM.yyyy").parse(it.completeDate)!! }
        vm.loadTasks()
        until { true }
        assertEquals(dates().sortedDescending(), dates()) // latest first until ascending is chosen
        vm.setSort(true)
        until { dates() == dates().sorted() && dates().first() != dates().last() }

        // the current user as doer or creator; with no user known, none
        app.userId = 3
        vm.setFilterUser(FilterUser.DOER)
        until { l -> l.all { it.doerId == 3 } }
        vm.setFilterUser(FilterUser.CREATOR)
        until { l -> l.all { it.createUserId == 3 } }
        app.userId = null
        vm.filterChanged()
        StandIn.waitFor { shown.isEmpty() }
    }

    @Test
    fun ordersWithoutACompletionDateSortBeforeTheDatedOnes() {
        fun task(date: String) = RFTask().apply { completeDate = date }
        val (late, none, early) = listOf(task("20.05.2021 10:00"), task("null"), task("03.02.2019 09:00"))
        assertEquals(listOf(none, early, late), listOf(late, none, early).sorted())
    }
}
