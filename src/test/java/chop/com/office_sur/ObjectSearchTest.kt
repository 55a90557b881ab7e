/*
 * Drives the object search page in Robolectric: `search` fills the form's three fields and taps
 * search, `found` waits for the result list and reads its rows, and `backArrow` taps the Compose
 * arrow to return to the form. All helpers go through `shown()`, which reads whichever fragment
 * holds the search container. Each test must set `activity` from `openPage` before any helper
 * runs. The second test also reads the search JSON from the `OfficeDebug` log.
 */
package chop.com.office_sur

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** A list's rows in the View screens of the pages. */
internal object ViewScreens {
    /** The rows [rv]'s adapter makes, each bound as the list binds it. */
    @Suppress("UNCHECKED_CAST")
    fun rows(rv: RecyclerView?): List<View> {
        // The unchecked cast lets a generic holder be created and bound; a null list or a list
        // with no adapter gives an empty result instead of failing.
        val adapter = rv?.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return emptyList()
        // Each position gets its own new holder of view type 0, so no view is recycled between
        // positions: an adapter of 3 items gives 3 separate views.
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(rv!!, 0).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    /**
     * `requireViewById` throws if the row has no such id, so a wrong id fails the test instead of
     * reading as empty text.
     */
    fun text(row: View, id: Int) = row.requireViewById<TextView>(id).text.toString()
}

/** Object search: the search form -> the found objects (/client/), their filter, "nothing found", back to the form. */
@RunWith(RobolectricTestRunner::class)
class ObjectSearchTest {
    /**
     * The rule sets no content; its node finders search the Compose UI of whichever activity is on
     * screen.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * It is read by `shown()`, so any helper called before `openPage` assigns it throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var activity: NavigationActivity

    /**
     * This is either the form or the result list, depending on the step, or null when the
     * container is empty.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_search)

    private fun search(console: String, name: String, address: String) {
        // The form must be on screen; if the result list is shown instead, the cast throws.
        val form = (shown() as SearchFragment).requireView()
        form.requireViewById<EditText>(R.id.etConsoleNumber).setText(console)
        form.requireViewById<EditText>(R.id.etNameObject).setText(name)
        form.requireViewById<EditText>(R.id.etAddress).setText(address)
        form.requireViewById<View>(R.id.btnSearch).performClick()
    }

    /** The names listed once the answer is in (the wait dialog gone). */
    private fun found(count: Int): List<String> {
        // The condition stays false while the form is still shown or the adapter is not set yet,
        // and it needs the exact count. For example, after a filter it waits out the drop from 2
        // rows to 1 rather than stopping at the old 2.
        StandIn.waitFor { (shown() as? ObjectListFragment)?.view?.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount == count }
        // The names come in adapter order, so comparing them with a list also checks how the rows
        // are sorted.
        return ViewScreens.rows(shown()!!.requireView().requireViewById(R.id.rv)).map { ViewScreens.text(it, R.id.tvName) }
    }

    private fun backArrow() {
        rule.onNodeWithContentDescription("Возврат к поиску").performClick()
        StandIn.waitFor { shown() is SearchFragment }
        // Checked only after the form is back, so the arrow appears only over the result list.
        rule.onNodeWithContentDescription("Возврат к поиску").assertDoesNotExist()
    }

    @Test
    fun formFindsObjectsSortedByNameFiltersThemAndTheArrowReturnsToTheForm() {
        activity = rule.openPage(StandIn.ADMIN, "Объекты")
        search("", "Покровский", "")
        // The expected order puts the two names alphabetically, which checks that results are
        // sorted by name.
        assertEquals(listOf("Склад «Покровский»", "ТЦ «Покровский»"), found(2))
        assertEquals("Результат поиска:\nклиентов: 1\nдоговоров: 1\nобъектов: 2", ShadowToast.getTextOfLatestToast())
        // With submit set to false, only the reaction to the text itself can narrow the list.
        // Lower-case "тц" matching "ТЦ" means the match ignores case.
        shown()!!.requireView().requireViewById<SearchView>(R.id.search).setQuery("тц", false)
        assertEquals(listOf("ТЦ «Покровский»"), found(1))
        backArrow()
    }

    @Test
    fun searchJsonHoldsTheFilledFieldsAndNothingFoundLeadsBackToTheForm() {
        activity = rule.openPage(StandIn.ADMIN, "Объекты")
        // Takes the newest matching log line, so each call sees the latest search; it throws
        // `NoSuchElementException` if no search was logged.
        fun sentJson() = ShadowLog.getLogsForTag("OfficeDebug").last { it.msg.startsWith("JSON search=") }.msg
        search("", "", "")
        assertEquals(4, found(4).size)
        // With all three fields empty, only the archive exclusion is sent, so empty fields are
        // left out of the JSON.
        assertEquals("JSON search={\"status__archive\":\"exclude\"}", sentJson())
        backArrow()
        search("1001", "Покровский", "Ленина")
        assertEquals(listOf("ТЦ «Покровский»"), found(1))
        // The filled fields are added after the archive key in this order: name, console number,
        // address.
        assertEquals("JSON search={\"status__archive\":\"exclude\",\"contracts__client_bind__client_object__name\":" +
                "\"Покровский\",\"contracts__client_bind__console_number\":\"1001\"," +
                "\"contracts__client_bind__client_object__address_complete\":\"Ленина\"}", sentJson())
        backArrow()
        search("9999", "", "")
        // Console number 9999 matches nothing, so an alert dialog comes up instead of the result
        // list.
        StandIn.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("По заданным условиям объектов не найдено!", org.robolectric.Shadows.shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.waitFor { shown() is SearchFragment }
        // Confirming the dialog leaves the form in place with no arrow, just as `backArrow` does.
        rule.onNodeWithContentDescription("Возврат к поиску").assertDoesNotExist()
    }
}
