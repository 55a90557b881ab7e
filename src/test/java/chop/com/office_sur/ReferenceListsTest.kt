/*
 * Opens the directories page through the drawer and reads its RecyclerView rows. For the two
 * working entries it taps the row and takes the intent that was started. It builds the activity
 * named by that intent itself, waits for its ListView adapter and reads each row's text, expecting
 * the seeded names in sorted order. A third entry must only show a toast.
 */
package chop.com.office_sur

import android.app.Activity
import android.widget.ListView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The REFERENCES page's entries; regions and localities open their lists, the others are not made yet. */
@RunWith(RobolectricTestRunner::class)
class ReferenceListsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun regionsAndLocalitiesOpenTheirSortedListsAndOtherEntriesSayNotYet() {
        val shell = rule.openPage(StandIn.ADMIN, "Справочники")
        val page = shell.supportFragmentManager.findFragmentById(R.id.fragment_container_references) as DirectoryFragment
        val entries = ViewScreens.rows(page.requireView().requireViewById<RecyclerView>(R.id.rvDirectory))
        // The page lists 20 entries in all.
        assertEquals(20, entries.size)
        fun open(name: String): List<String> {
            entries.single { ViewScreens.text(it, R.id.tvName) == name }.performClick()
            // nextStartedActivity only returns the recorded intent; Robolectric does not launch
            // it, which is why the activity is built by hand below.
            val intent = shadowOf(shell).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val list = Robolectric.buildActivity(type, intent).setup().get().requireViewById<ListView>(R.id.rvDict)
            // The adapter is set only after the list's data arrives, so reading it earlier would
            // find null.
            StandIn.waitFor { list.adapter != null }
            // getView is called with no recycled view for each position, so every row is inflated
            // fresh.
            return (0 until list.adapter.count).map { ViewScreens.text(list.adapter.getView(it, null, list), R.id.vtext1) }
        }
        assertEquals(listOf("Красноярский край", "Республика Хакасия"), open("Регионы"))
        // Each locality shows its name and region on two lines, sorted by the locality name.
        assertEquals(listOf("г. Абакан\nРеспублика Хакасия", "г. Дивногорск\nКрасноярский край",
            "г. Красноярск\nКрасноярский край", "г. Сосновоборск\nКрасноярский край"), open("Населенные пункты"))
        entries.single { ViewScreens.text(it, R.id.tvName) == "Банки" }.performClick()
        assertEquals("Пока не реализовано", ShadowToast.getTextOfLatestToast())
    }
}
