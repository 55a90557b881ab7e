package chop.com.office_sur

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.FileOutputStream

/** An object's add button opens AddTaskActivity, which loads types and users and creates the order (/task/ajax/create/) with its photo. */
@RunWith(RobolectricTestRunner::class)
class NewOrderTest {
    @Test
    fun objectsAddButtonCreatesAnOrderWithAPhoto() {
        val app = StandIn.signedIn(StandIn.ADMIN)
        StandIn.login(StandIn.ADMIN, StandIn.ADMIN)
        app.userId = 1 // as who-am-I leaves it
        val obj = Robolectric.buildActivity(ObjectActivity::class.java,
            Intent(app, ObjectActivity::class.java).putExtra("id", "4")).setup().get()
        obj.requireViewById<View>(R.id.fab_add_task).performClick()
        val act = Robolectric.buildActivity(AddTaskActivity::class.java, shadowOf(obj).nextStartedActivity).setup().get()
        val type = act.requireViewById<Spinner>(R.id.spTypeTask)
        val doer = act.requireViewById<Spinner>(R.id.sp_doer)
        StandIn.waitFor { type.count > 1 && doer.count > 1 }
        act.requireViewById<View>(R.id.btn_ok).performClick()
        assertTrue(act.requireViewById<View>(R.id.tvTypeTaskErr).isShown && act.requireViewById<View>(R.id.tv_doer_err).isShown)

        type.choose("Монтаж")
        doer.choose("Сидоров Алексей Николаевич (Техник)")
        act.requireViewById<EditText>(R.id.etDialogComment).setText("Установить извещатель в кабинете")
        // the photo: the camera writes into the file it is handed
        act.requireViewById<View>(R.id.iv_photo).performClick()
        val camera = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        FileOutputStream(ViewModelProvider(act)[AddTaskViewModel::class.java].currentPhotoPath!!).use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null)

        act.requireViewById<View>(R.id.btn_ok).performClick()
        StandIn.waitFor { act.isFinishing }
        assertEquals("Заявка создана", ShadowToast.getTextOfLatestToast())
        val order = app.jsonApi.postSearchTask(0, 4).blockingGet().taskList!!.first { it.comment.startsWith("Установить") }
        // no warden is sent: the screen has none
        assertEquals(listOf(1, 2, 0, 1), listOf(order.taskTypeId, order.doerId, order.wardenId, order.createUserId))
        // the photo is stored with it, under one of the next ids (the order's log record takes one)
        assertTrue((order.id + 1..order.id + 3).any {
            runBlocking { app.jsonApi.downloadFile("/media/$it/") }.body()?.contentType()?.subtype == "jpeg" })
    }
}
