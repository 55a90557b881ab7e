package chop.com.office_sur

import chop.com.office_sur.log.ULog
import com.calrotor.addon_net.RFAnswer
import com.calrotor.addon_ui.ext.TG
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Server calls of the work tasks that outlive a screen. Answers come on the main thread.
 */
class UraganRepository {
    private val TAG = TG

    /**
     * Creates a work task. plan_date goes out as "dd.MM.yyyy-HH:mm", the format of WTask; onResult
     * gets the answer, or null when the request fails.
     */
    fun createWTask(
        workerId: Int,
        theme: String,
        body: String,
        planDate: Date,
        onResult: (RFAnswer?) -> Unit
    ) {
        val planDateStr = SimpleDateFormat("dd.MM.yyyy-HH:mm", Locale.getDefault()).format(planDate)
        rcApplication.getInstance().jsonApi
            .postCreateWTask(workerId, theme, body, planDateStr)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                onResult(answer)
            }, { err ->
                ULog.d(TAG, "createWTask error: $err")
                onResult(null)
            })
    }
}
