package chop.com.office_sur

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import chop.com.office_sur.rf.RFCheckpoint
import chop.com.office_sur.rv.RVAdapterCheckPoint
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The posts page (CheckpointFragment: organisations, shifts) and the dialogs that move a shift, each reloading the list. */
@RunWith(RobolectricTestRunner::class)
class PostsTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var rv: RecyclerView
    private val arrival = "Должны заступать согласно графику"
    private val watch = "Смены в работе"
    private val completed = "Завершенные смены текущего периода"

    private fun openPosts() = rule.openPage(StandIn.ADMIN, "Посты", R.id.cb_arrival).also {
        rv = it.requireViewById(R.id.rv)
        rule.until { (rv.adapter?.itemCount ?: 0) >= 4 }
    }

    private fun row(vararg texts: String) = runCatching { rule.rowWith(rv, *texts) }.getOrNull()

    /** Taps the post's row in that state, then the button of the dialog it opens; returns the latest dialog. */
    private fun tap(post: String, state: String, button: Int): android.app.Dialog {
        rule.until { row(post, state)?.performClick() != null }
        ShadowDialog.getLatestDialog().requireViewById<View>(button).performClick()
        return ShadowDialog.getLatestDialog().also { rule.until { true } }
    }

    @Test
    fun shiftGoesByPlanToWatchCompletedAndBack() {
        val act = openPosts()
        // the boxes, then the organisation and client spinners narrow the list
        act.requireViewById<View>(R.id.cb_completed).performClick()
        rule.until { rv.childCount > 0 && row("Магазин «Белов»") == null }
        act.requireViewById<View>(R.id.cb_completed).performClick()
        // each change reloads the list: wait for one answer before the next change, or an older one may come last
        rule.until { row("Магазин «Белов»") != null }
        act.requireViewById<Spinner>(R.id.spinnerCompany).choose("ЧОП «Енисей»")
        rule.until { rv.adapter!!.itemCount == 2 }
        act.requireViewById<Spinner>(R.id.spinnerClient).choose("Школа № 12")
        rule.until { rv.adapter!!.itemCount == 1 }

        tap("Школа № 12", arrival, R.id.btn_plan) // shift_begin by plan, no weapon
        tap("Школа № 12", watch, R.id.btn_finish).requireViewById<View>(R.id.idOK).performClick() // shift_completed
        tap("Школа № 12", completed, R.id.btn_uncomplete) // shift_uncompleted
        tap("Школа № 12", watch, R.id.btn_cancel) // shift_cancel
        rule.until { row("Школа № 12", arrival) != null }
    }

    @Test
    fun beginWithChangesSendsWeaponReasonTimeAndComment() {
        openPosts()
        val d = tap("ТЦ «Покровский»", arrival, R.id.btn_mod)
        val weapon = d.requireViewById<Spinner>(R.id.spinnerWeapon)
        rule.until { weapon.count > 0 } // the weapon list: the organisation's weapon that no shift on watch holds
        assertEquals("ИЖ-71 №1234", weapon.selectedItem.toString())
        d.requireViewById<Spinner>(R.id.spinnerTypeShift).choose("с опозданием")
        d.requireViewById<Spinner>(R.id.spinnerH).choose("09")
        d.requireViewById<Spinner>(R.id.spinnerM).choose("30")
        d.requireViewById<EditText>(R.id.etDialogComment).setText("Задержался в пробке")
        rule.until { true }
        // the dialog's button in the app's colour (its white text stays readable)
        val ok = d.requireViewById<MaterialButton>(R.id.idOK)
        assertEquals(d.context.getColor(R.color.colorPrimary), ok.backgroundTintList!!.getColorForState(ok.drawableState, 0))
        ok.performClick()
        rule.until { row("ТЦ «Покровский»", watch, "Задержался в пробке") != null }
        assertTrue(row("ТЦ «Покровский»", watch)!!.requireViewById<TextView>(R.id.tvShiftTime).text.contains(" 09:30"))
        tap("ТЦ «Покровский»", watch, R.id.btn_cancel) // back as it was
        rule.until { row("ТЦ «Покровский»", arrival) != null }
    }

    @Test
    fun weaponDialogOfASecondPostSendsThatPostsWeapon() {
        openPosts()
        val other = tap("Склад «Покровский»", arrival, R.id.btn_mod) // a post of another organisation
        rule.until { other.requireViewById<Spinner>(R.id.spinnerWeapon).selectedItem?.toString() == "ТТ №0777" }
        other.dismiss()
        // the dialog is laid out before this post's weapon list comes, as on a slow line
        val d = synchronized(StandIn.server()) { tap("ТЦ «Покровский»", arrival, R.id.btn_mod) }
        rule.until { d.requireViewById<Spinner>(R.id.spinnerWeapon).selectedItem?.toString() == "ИЖ-71 №1234" }
        d.requireViewById<View>(R.id.idOK).performClick() // the first weapon kept
        rule.until { row("ТЦ «Покровский»", watch) != null }
        tap("ТЦ «Покровский»", watch, R.id.btn_cancel)
        rule.until { row("ТЦ «Покровский»", arrival) != null }
    }

    @Test
    fun answerThatComesAfterThePageIsLeftIsDroppedAndAReusedRowShowsOnlyItsOwnPost() {
        val act = launchShell(StandIn.ADMIN)
        val posts = { act.supportFragmentManager.findFragmentById(R.id.fragment_container_posts)?.view }
        rule.leaveBeforeTheEnd("Посты", "getOrg") { posts()?.findViewById<View>(R.id.progressBar)?.visibility == View.VISIBLE }

        val shown = RFCheckpoint().apply { type = "arrival"; object__name = "Школа № 12"; hours = "12" }
        val row = RVAdapterCheckPoint(arrayListOf(shown, RFCheckpoint().apply { hours = "12" }), act.app, null)
            .reusedRow(act)
        assertEquals(listOf("", ""), listOf(R.id.tvType, R.id.tvObject).map { ViewScreens.text(row, it) })
    }
}
