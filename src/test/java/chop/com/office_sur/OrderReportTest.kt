package chop.com.office_sur

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import chop.com.office_sur.rv.RVAdapterRFTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The doer's report button opens the report dialog; /task/ajax/create_report/ closes it and reloads the list, or its errors are shown. */
@RunWith(RobolectricTestRunner::class)
class OrderReportTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var rv: RecyclerView
    private lateinit var shell: NavigationActivity

    private fun tasks() = (rv.adapter as? RVAdapterRFTask)?.tasks ?: listOf()

    /** The tech is the doer of the open orders: opens the report dialog of the order with this comment. */
    private fun openReport(comment: String): android.app.Dialog {
        shell = rule.openPage(StandIn.TECH, "Заявки", R.id.rv_tasks)
        rv = shell.requireViewById(R.id.rv_tasks)
        rule.until { tasks().isNotEmpty() }
        rule.rowWith(rv, comment).requireViewById<View>(R.id.button_report).performClick()
        return ShadowDialog.getLatestDialog().also { rule.until { it.isShowing } }
    }

    @Test
    fun doneReportClosesTheDialogAndReloadsTheList() {
        val d = openReport("Проверить связь с пультом")
        d.requireViewById<Spinner>(R.id.sp_status).setSelection(2) // "Выполнена"
        d.requireViewById<EditText>(R.id.etDialogComment).setText("Связь восстановлена")
        val before = rv.adapter
        d.requireViewById<View>(R.id.btn_send_report).performClick()
        rule.until { !d.isShowing && rv.adapter !== before && tasks().isNotEmpty() }
        assertEquals("done", tasks().first { it.comment == "Проверить связь с пультом" }.statusLabel)
        // the dialog's observer goes with it, the page's with the page
        val vm = ViewModelProvider(shell.supportFragmentManager.findFragmentById(R.id.fragment_container_orders)!!)[TaskViewModel::class.java]
        assertFalse(vm.status.hasObservers())
        rule.tapDrawer("Заявки техников")
        assertFalse(vm.data.hasObservers())
    }

    @Test
    fun missingTextAndStatusAreFlaggedAndServerErrorsShown() {
        val d = openReport("Не работает тревожная кнопка на кассе № 2")
        val comment = d.requireViewById<EditText>(R.id.etDialogComment)
        val status = d.requireViewById<Spinner>(R.id.sp_status)
        d.requireViewById<View>(R.id.btn_send_report).performClick()
        assertEquals("Введите текст отчета", comment.error)
        assertEquals("Выберите статус", (status.selectedView as TextView).error)
        // a blank text passes the dialog, not the server: its errors are shown, the dialog stays
        comment.setText("   ")
        status.setSelection(1)
        rule.until { (status.selectedView as TextView).error == null }
        d.requireViewById<View>(R.id.btn_send_report).performClick()
        rule.until { ShadowToast.getTextOfLatestToast()?.startsWith("Ошибка:") == true }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Обязательное поле"))
        assertTrue(d.isShowing)
        // sent again, then the dialog and the page are left before the errors come: they reach no one
        var crash: Throwable? = null
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        main.setUncaughtExceptionHandler { _, e -> crash = e }
        synchronized(StandIn.server()) {
            d.requireViewById<View>(R.id.btn_send_report).performClick()
            d.cancel()
            rule.tapDrawer("Заявки техников")
        }
        val end = System.currentTimeMillis() + 1000
        rule.until { System.currentTimeMillis() > end }
        main.uncaughtExceptionHandler = handler
        assertNull(crash)
    }
}
