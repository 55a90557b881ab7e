/*
 * Follows one object from search to card. The Объекты page's form is searched by console number
 * 1001, the result list must hold exactly one row, and clicking that row must start ObjectActivity
 * with id "1". Robolectric then builds the card from that same intent, and the test compares its
 * fourteen text fields, its single map marker and the map centre with the expected values.
 */
package chop.com.office_sur

import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Object card: a row of the found objects opens ObjectActivity with its bind id, which loads the bind into the card and the map. */
@RunWith(RobolectricTestRunner::class)
class ObjectCardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun rowOpensTheCardWithTheObjectsFieldsTagsManagerAndMarker() {
        val shell = rule.openPage(StandIn.ADMIN, "Объекты")
        val fm = shell.supportFragmentManager
        val form = fm.findFragmentById(R.id.fragment_container_search)!!.requireView()
        form.requireViewById<EditText>(R.id.etConsoleNumber).setText("1001")
        form.requireViewById<View>(R.id.btnSearch).performClick()
        // The list is looked up anew on each call, because the container holds an
        // ObjectListFragment only after the search; until then the cast gives null.
        fun list() = (fm.findFragmentById(R.id.fragment_container_search) as? ObjectListFragment)?.view
            ?.findViewById<RecyclerView>(R.id.rv)
        // Exactly one item is required, so single() below cannot meet extra rows.
        StandIn.waitFor { list()?.adapter?.itemCount == 1 }
        ViewScreens.rows(list()).single().performClick()

        val intent = shadowOf(shell).nextStartedActivity
        // The extra is the bind id "1", not the console number 1001 that was typed.
        assertEquals("1", intent.getStringExtra("id"))
        val card = Robolectric.buildActivity(ObjectActivity::class.java, intent).setup().get()
        fun field(id: Int) = card.requireViewById<EditText>(id).text.toString()
        // The fields fill asynchronously, so a non-empty object name is taken as the sign that
        // loading is done.
        StandIn.waitFor { field(R.id.etNameObject).isNotEmpty() }
        // The two lists pair by position, so the i-th text must be in the i-th field; the two tags
        // appear on separate lines of one field.
        assertEquals(listOf("Пульт Центральный", "1001", "ГБР-1", "3000", "10 текущего месяца", "1600 руб./мес.",
            "Петров Иван Сергеевич", "Тревожная кнопка\nВидеонаблюдение", "ТЦ «Покровский»", "Сирень-1",
            "Ключи у администратора", "Торговля", "Рекомендация", "г. Красноярск, ул. Ленина, д. 120"),
            listOf(R.id.etPult, R.id.etPultNom, R.id.etGBR, R.id.etCostConnect, R.id.etDayPay, R.id.etCostRegular,
                R.id.etManager, R.id.etTags, R.id.etNameObject, R.id.etPassword, R.id.etComment, R.id.etKindOper,
                R.id.etWho, R.id.etAddressObject).map(::field))
        val map = card.requireViewById<MapView>(R.id.map)
        // single() also fails if the map holds more than one marker.
        val marker = map.overlays.filterIsInstance<Marker>().single()
        assertEquals(GeoPoint(56.0153, 92.8932), marker.position)
        assertEquals("ТЦ «Покровский»", marker.title)
        // The centre is compared within 1e-4 degrees rather than exactly.
        assertEquals(56.0153, map.mapCenter.latitude, 1e-4)
        assertEquals(92.8932, map.mapCenter.longitude, 1e-4)
    }
}
