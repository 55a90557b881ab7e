/*
 * Tests the PCN console page. Polls and answers are counted from `OfficeDebug` log lines starting
 * with "RF/getPCN/" and a step, and those counts show polling runs while the page is shown and
 * stops once it is left. Rows are checked for newest-first order and a colour by alert level. Taps
 * on the FAB cycle a level filter that survives later polls. `Message` sorting and a reused row
 * are checked directly. `@After` closes the shell so a timer cannot poll into the next test.
 */
package chop.com.office_sur

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import chop.com.office_sur.itm.Message
import chop.com.office_sur.rv.RVAdapterMessages
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The PCN page's console (/monitor/operator/getdata/): polled every 5 s while shown, newest first, coloured and filtered by level. */
@RunWith(RobolectricTestRunner::class)
class PcnConsoleTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /** The stand-in's console messages and their alert levels. */
    private val levels = mapOf("Тревога: зона 2" to "9", "Неисправность питания 220В" to "3", "Пожар: шлейф 1" to "8",
        "Нет связи с объектом" to "4", "Разряд АКБ" to "5", "Тревожная кнопка" to "9")

    private lateinit var shell: NavigationActivity

    /**
     * The default "Start" counts polls begun and "Got answer" counts replies; each call recounts
     * the whole log, so the numbers only grow within a test.
     */
    private fun polls(step: String = "Start") = ShadowLog.getLogsForTag("OfficeDebug").count { it.msg.startsWith("RF/getPCN/$step") }

    /**
     * Throws if the PCN container is empty, for example once another page replaced it.
     */
    private fun view() = shell.supportFragmentManager.findFragmentById(R.id.fragment_container_pcn)!!.requireView()

    private fun shown(): List<String> =
        ViewScreens.rows(view().requireViewById<RecyclerView>(R.id.rvMessages)).map { ViewScreens.text(it, R.id.tvObjectName) }

    /** The shell is closed with the test, so its console's timer does not poll into the next test. */
    @After
    fun closeShell() = shellScenario.close()

    /**
     * Takes the current answer count as a baseline, then waits for a higher one, so it waits for
     * the next reply whatever the count was.
     */
    private fun waitForNextAnswer() {
        val before = polls("Got answer")
        StandIn.waitFor { polls("Got answer") > before }
    }

    @Test
    fun consoleIsPolledNewestFirstInLevelColoursUntilThePageIsLeft() {
        shell = rule.openPage(StandIn.ADMIN, "ПЦН")
        // 6 is the number of messages in `levels`, so the first full load is in.
        StandIn.waitFor { view().requireViewById<RecyclerView>(R.id.rvMessages).adapter?.itemCount == 6 }
        // Waiting for one more answer checks rows after a poll has refreshed the list, not just
        // after the first load.
        waitForNextAnswer()
        val rows = ViewScreens.rows(view().requireViewById<RecyclerView>(R.id.rvMessages))
        assertEquals(6, rows.size)
        val times = rows.map { ViewScreens.text(it, R.id.tvContractID) }
        // Plain string order works here because the times are same-width text; descending means
        // newest first.
        assertEquals(times.sortedDescending(), times)
        for (row in rows) {
            // Levels 3, 4 and 5 are yellow; every other level, 8 and 9 here, or a name missing
            // from the map (null), takes the error colour.
            val colour = when (levels[ViewScreens.text(row, R.id.tvObjectName)]) {
                "3", "4", "5" -> R.color.colorYellow
                else -> R.color.colorError
            }
            assertEquals(shell.getColor(colour), row.requireViewById<TextView>(R.id.tvContractName).currentTextColor)
        }
        rule.tapDrawer("СК Офицер")
        // A snapshot taken after the page was left; polls started from now on would raise it.
        val left = polls()
        val end = System.currentTimeMillis() + 6000
        // 6 s of wall time is longer than the 5 s poll period, so a timer still running would
        // start at least one poll.
        StandIn.waitFor { System.currentTimeMillis() > end }
        assertEquals(left, polls())
    }

    @Test
    fun fabCyclesAllThenLevels345Then89AndPollsKeepTheFilterAndItsIcon() {
        shell = rule.openPage(StandIn.ADMIN, "ПЦН")
        StandIn.waitFor { view().requireViewById<RecyclerView>(R.id.rvMessages).adapter?.itemCount == 6 }
        val fab = view().requireViewById<FloatingActionButton>(R.id.fab)
        // The drawable's source resource id shows which filter icon the FAB displays.
        fun icon() = shadowOf(fab.drawable).createdFromResId
        // `getValue` throws for a name outside `levels`, so an unexpected row fails here.
        fun shownLevels() = shown().map { levels.getValue(it) }.toSet()
        fab.performClick()
        assertEquals(setOf("3", "4", "5") to R.drawable.filter1, shownLevels() to icon())
        waitForNextAnswer()
        // The same levels and icon after a poll show the filter is kept when new data replaces the
        // list.
        assertEquals(setOf("3", "4", "5") to R.drawable.filter1, shownLevels() to icon())
        fab.performClick()
        assertEquals(setOf("8", "9") to R.drawable.filter2, shownLevels() to icon())
        fab.performClick()
        // The third tap goes back to every level and the plain filter icon.
        assertEquals(levels.values.toSet() to R.drawable.filter, shownLevels() to icon())
        // the console's time_text is 24-hour: 12:05 is newer than 11:59
        val noon = Message().apply { time_text = "12:05:00" }
        val before = Message().apply { time_text = "11:59:00" }
        // `sorted` uses `Message`'s own ordering, which puts the later time first.
        assertEquals(listOf(noon, before), listOf(before, noon).sorted())

        // a reused row of a message whose parts are "null" or missing shows none of the other message
        val full = Message().apply { date_text = "16.12.2026"; time_text = "12:05:00"; text = "Разряд АКБ"; `object` = "Склад"; device_number = "1002"; alert_level = "5" }
        // The "null" texts and the missing object and device number must each show as empty, not
        // as text left from `full`.
        val bare = Message().apply { date_text = "null"; time_text = "null"; text = "null"; alert_level = "5" }
        val row = RVAdapterMessages(arrayListOf(full, bare)).reusedRow(shell)
        // All four text views are checked, so no part of the first message may remain in the
        // reused row.
        assertEquals(listOf("", "", "", ""),
            listOf(R.id.tvContractStatusName, R.id.tvContractID, R.id.tvObjectName, R.id.tvContractName).map { ViewScreens.text(row, it) })
    }

    @Test
    fun failureThatComesAfterThePageIsLeftIsDropped() {
        launchShell(StandIn.ADMIN)
        val started = polls()
        // A rise in started polls is taken as the sign that the request is out before the page is
        // left; `failing` makes it end in an error.
        rule.leaveBeforeTheEnd("ПЦН", "getPCN", failing = true) { polls() > started }
    }
}
