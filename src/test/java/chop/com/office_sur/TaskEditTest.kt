package chop.com.office_sur

import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import chop.com.office_sur.itm.HistoryOfTask
import chop.com.office_sur.rv.RVAdapterTagList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CompletableFuture

/** Task edit: TaskActivity ("idtask") logs in, loads users, types and the task, picks on focus, saves with OK and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GeocoderService::class])
class TaskEditTest {
    @Test
    fun pickedTypeAndWardenAreSavedAndTheScreenCloses() {
        val app = StandIn.signedIn(StandIn.ADMIN)
        val act = Robolectric.buildActivity(TaskActivity::class.java,
            Intent(app, TaskActivity::class.java).putExtra("idtask", "1")).setup().get()
        val type = act.requireViewById<EditText>(R.id.etTypeTaskName)
        val warden = act.requireViewById<EditText>(R.id.etWardenFullName)
        val comment = act.requireViewById<EditText>(R.id.etComment)
        StandIn.waitFor { type.text.toString() == "Ремонт" && act.nameTaskTypes.size > 0 && act.nameWardenUsers.size > 0 }
        assertEquals("Кузнецов Олег Викторович", warden.text.toString())
        assertEquals("Не работает тревожная кнопка на кассе № 2", comment.text.toString())
        StandIn.waitFor { act.requireViewById<MapView>(R.id.map).overlays.count { it is Marker } == 1 } // the address on the map

        // each field opens its list when it gets the focus; a tap on a name fills the field
        fun pick(field: EditText, name: String) {
            comment.requestFocus()
            field.requestFocus()
            val group = ShadowDialog.getLatestDialog().requireViewById<RadioGroup>(R.id.radio_group)
            (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == name }.performClick()
            assertEquals(name, field.text.toString())
        }
        pick(type, "Обслуживание")
        pick(warden, "Петров Иван Сергеевич")

        shadowOf(act).clickMenuItem(R.id.ok)
        StandIn.waitFor { act.isFinishing }
        val task = CompletableFuture.supplyAsync { app.jsonApi.getTask("1").execute().body() }.get()
            .let { JSONObject(it).getJSONObject("task") }
        // the initiator from the client's list, left as it was, is kept
        assertEquals(listOf("3", "1", "2", "101"),
            listOf(task.getString("task_type"), task.getString("warden"), task.getString("doer"), task.optString("initiator")))

        // a reused history row without a date move shows no status
        val moved = HistoryOfTask().apply { old_date = "01.03.2026"; new_date = "05.03.2026" }
        val row = RVAdapterTagList(arrayListOf(moved, HistoryOfTask()), arrayListOf()).reusedRow(act)
        assertEquals("", ViewScreens.text(row, R.id.tvContractStatusName))
    }
}
