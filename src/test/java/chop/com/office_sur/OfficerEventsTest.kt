/*
 * Opens the officer page as ADMIN and checks that each listed event's object, contract and status
 * texts share the colour of the state named in the contract text. A reused row is checked so it
 * carries no address from an earlier event. The second test leaves the page while `getEvents` is
 * pending, once with an answer and once with a failure, using the open dialog as the sign the
 * request is out.
 */
package chop.com.office_sur

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import chop.com.office_sur.itm.Event
import chop.com.office_sur.rv.RVAdapterEventsOfficer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The OFFICER page lists the officer events (/inspector/vue/), each coloured by its st_id. */
@RunWith(RobolectricTestRunner::class)
class OfficerEventsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun eventsAreListedInTheColourOfTheirState() {
        val shell = rule.openPage(StandIn.ADMIN, "СК Офицер")
        val page = shell.supportFragmentManager.findFragmentById(R.id.fragment_container_officer)!!
        // The list is taken once and the same view is read after loading, since the adapter is set
        // on this view when events arrive.
        val rv = page.requireView().requireViewById<RecyclerView>(R.id.rvHistory)
        StandIn.waitFor { (rv.adapter?.itemCount ?: 0) > 0 }
        // the stand-in's state name of each st_id: 4, 0, 6, 5, 1
        val colours = mapOf("Не заступил на пост" to R.color.colorError, "Ожидается заступление" to R.color.colorSecondaryText,
            "Не сдал пост вовремя" to R.color.colorYellow, "На посту" to R.color.colorGreen, "Смена сдана" to R.color.colorPrimaryText)
        // Every event is bound into its own row, so all states present in the answer are checked,
        // not only those on screen.
        val rows = ViewScreens.rows(rv)
        assertTrue(ViewScreens.text(rows[0], R.id.tvObjectName).startsWith("Объект "))
        for (row in rows) {
            // `single` throws unless exactly one known state appears as "\n<state> c " in the
            // contract text, so a row with an unknown state or two matching states fails.
            val state = colours.keys.single { ViewScreens.text(row, R.id.tvContractName).contains("\n$it c ") }
            // The colour resource becomes an int here so it can be compared with
            // `currentTextColor`.
            val colour = shell.getColor(colours.getValue(state))
            for (id in listOf(R.id.tvObjectName, R.id.tvContractName, R.id.tvContractStatusName)) {
                // The state name is the assertion message, so a failure shows which state had the
                // wrong colour.
                assertEquals(state, colour, row.requireViewById<TextView>(id).currentTextColor)
            }
        }
        // a reused row of an event without an address shows none
        val reused = RVAdapterEventsOfficer(arrayOf(Event().apply { address = "г. Красноярск, ул. Мира, д. 7" }, Event()))
            .reusedRow(shell)
        // The first event has an address, so any text it left in `tvContractStatusName` would
        // break this equality.
        assertEquals("", ViewScreens.text(reused, R.id.tvContractStatusName))
    }

    @Test
    fun answerOrFailureThatComesAfterThePageIsLeftIsDropped() {
        launchShell(StandIn.ADMIN)
        // A shown dialog is taken as the sign that the request has been sent.
        val waiting = { ShadowDialog.getLatestDialog()?.isShowing == true }
        rule.leaveBeforeTheEnd("СК Офицер", "getEvents", sent = waiting)
        // The same leave is repeated with the server failing, so both outcomes are covered.
        rule.leaveBeforeTheEnd("СК Офицер", "getEvents", failing = true, sent = waiting)
    }
}
