package chop.com.office_sur

import android.location.Address
import android.location.Geocoder
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

/** The geocoding service a device has and Robolectric lacks: every address is at the shop's point. */
@Implements(Geocoder::class)
class GeocoderService {
    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> =
        listOf(Address(Locale.getDefault()).apply { latitude = 55.958; longitude = 92.38 })
}

/** Tapping an order opens its view dialog with the order's fields, its reports (/task/ajax/get/) and the map. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GeocoderService::class])
class OrderViewTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun tappedOrderShowsItsFieldsReportsAndMap() {
        val act = rule.openPage(StandIn.ADMIN, "Заявки", R.id.rv_tasks)
        val rv = act.requireViewById<RecyclerView>(R.id.rv_tasks)
        rule.until { (rv.adapter?.itemCount ?: 0) > 0 }
        rule.rowWith(rv, "Плановое обслуживание сигнализации").performClick()

        val d = ShadowDialog.getLatestDialog()
        assertEquals("Магазин «Белов»", d.requireViewById<TextView>(R.id.tv_object).text.toString())
        assertEquals("Сидоров Алексей Николаевич", d.requireViewById<TextView>(R.id.tv_doer).text.toString())
        val reports = d.requireViewById<RecyclerView>(R.id.rv)
        rule.until { (reports.adapter?.itemCount ?: 0) > 0 }
        rule.rowWith(reports, "Заменён аккумулятор, нужна проверка датчика")
        // the address geocoded off the main thread: the map centres on it, with a marker
        val map = d.requireViewById<MapView>(R.id.map)
        val address = d.requireViewById<TextView>(R.id.tv_address).text.toString()
        rule.until { map.overlays.any { it is Marker } }
        assertEquals(listOf(address), map.overlays.filterIsInstance<Marker>().map { it.title })
        assertEquals(55.958, map.mapCenter.latitude, 1e-3)
    }
}
