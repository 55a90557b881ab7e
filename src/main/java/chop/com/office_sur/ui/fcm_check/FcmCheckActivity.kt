/*
 * Checks end to end that push notifications reach this device, starting on open and again on each
 * button press. A check chains two server calls on an IO thread, then polls a flag in app.sysPrefs
 * on the main thread; this class only clears and reads that flag. Results reach the screen through
 * two Compose states, passed and message, which check, waitPush and done write and FcmCheck reads.
 * All subscriptions sit in one CompositeDisposable, cleared when a check starts and when the
 * activity is destroyed.
 */
package chop.com.office_sur.ui.fcm_check

import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import chop.com.office_sur.Constants
import chop.com.office_sur.Utils
import chop.com.office_sur.log.ULog
import chop.com.office_sur.rcApplication
import chop.com.office_sur.ui.theme.UPrimary
import chop.com.office_sur.ui.theme.UraganTheme
import com.calrotor.addon_ui.ext.TG
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Push self-test: knocks with the stored FCM token (fcmKnock), asks the server to send the test
 * push (fcmDTest) and waits for FirebaseMS to set sysPrefs.testPassed when that push arrives.
 */
class FcmCheckActivity : AppCompatActivity() {
    private val app = rcApplication.getInstance()
    private val TAG = TG
    /**
     * clear() disposes the running subscriptions but keeps the container usable, so check() can
     * add new ones right after clearing it.
     */
    private val compositeDisposable = CompositeDisposable()

    /** Null while a check runs, then whether the test push came. */
    private val passed = mutableStateOf<Boolean?>(null)
    private val message = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            UraganTheme {
                rememberSystemUiController().setSystemBarsColor(
                    color = UPrimary,
                )
                Scaffold(topBar = {
                    TopAppBar(
                        title = { Text(text = "Проверка уведомлений") },
                        navigationIcon = {
                            IconButton(onClick = { finish() }) {
                                Icon(Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        }
                    )
                }) { padding ->
                    FcmCheck(Modifier.padding(padding))
                }
            }
        }
        // The first check starts right away; passed is already null, so the spinner shows from the
        // first frame and the retry button is disabled.
        check()
    }

    override fun onDestroy() {
        // Disposes a pending request or the polling, so no callback runs for a destroyed activity.
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun check() {
        // Cancels an earlier run, so its chain or poll cannot call done during this one.
        compositeDisposable.clear()
        // Reset first, so only a push that comes during this check counts.
        app.sysPrefs.testPassed = false
        passed.value = null
        val token = Utils.ns(app.prefs.getString(Constants.FIREBASE_TOKEN, ""))
        // Without a stored token there is nothing to register, so the check fails with no network
        // call.
        if (token.isEmpty()) {
            done(false, "Приложение ещё не получило токен уведомлений Firebase.\n" +
                    "Перезапустите приложение. Если это не поможет, проверьте, что на устройстве " +
                    "установлены и обновлены сервисы Google Play.")
            return
        }
        message.value = "Отправка проверочного уведомления..."
        val deviceUId = Utils.ns(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        // The text ends in the send time: a check started at 14:05:09 sends Constants.checkPush
        // followed by "14:05:09".
        val text = Constants.checkPush + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
        val api = app.jsonApi
        // The knock comes first and is awaited: the server sends the test push only to the ids
        // already registered for this user.
        compositeDisposable.add(Single.fromCallable { api.fcmKnock(token, deviceUId, "office").execute() }
            .flatMap { knock ->
                ULog.d(TAG, "fcmKnock HTTP ${knock.code()} ${knock.body()}")
                // The knock's result is only logged; a knock answered with an HTTP error code
                // still goes on to fcmDTest.
                api.fcmDTest(text)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                if (answer.isOk) waitPush()
                else done(false, "Сервер не отправил проверочное уведомление.\n" +
                        answer.errorRu.ifEmpty { Utils.ns(answer.error) })
            }, { err ->
                ULog.d(TAG, "fcmDTest error: $err")
                // Reached when either call throws, including a network failure inside fcmKnock's
                // execute(), which then skips fcmDTest.
                done(false, "Ошибка связи с сервером.\n" + Utils.ss(err.message, 100))
            })
        )
    }

    /**
     * Looks at testPassed twice a second for 30 seconds.
     */
    private fun waitPush() {
        message.value = "Ожидание проверочного уведомления..."
        // interval first emits after 500 ms and take(60) stops after 60 ticks, so 60 × 500 ms = 30
        // s. The flag is read on the main thread after observeOn. firstElement yields a Maybe that
        // succeeds on the first tick that sees testPassed true, or completes empty once all 60
        // ticks pass.
        compositeDisposable.add(Observable.interval(500, TimeUnit.MILLISECONDS)
            .take(60)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { app.sysPrefs.testPassed }
            .firstElement()
            .subscribe({
                done(true, "Проверочное уведомление получено.\nPush-уведомления работают.")
            }, { err ->
                ULog.d(TAG, "waitPush error: $err")
            }, {
                // Empty completion: all 60 ticks ran without the flag being set.
                done(false, "Проверочное уведомление не пришло за 30 секунд.\n" +
                        "Проверьте, что приложению разрешён показ уведомлений, есть доступ в " +
                        "интернет и работают сервисы Google Play.")
            })
        )
    }

    /**
     * message is set before passed; both are Compose states, so the screen redraws with the new
     * text, icon and an enabled button.
     */
    private fun done(ok: Boolean, text: String) {
        ULog.d(TAG, "Push check: $ok")
        message.value = text
        passed.value = ok
    }

    @Composable
    private fun FcmCheck(modifier: Modifier) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // null shows the spinner, true a check icon in the primary colour, false an error icon
            // in the error colour. A retry press calls check(), which sets passed back to null and
            // so disables the button until done runs.
            when (passed.value) {
                null -> CircularProgressIndicator(modifier = Modifier.size(64.dp))
                true -> Icon(
                    Icons.Filled.CheckCircle, contentDescription = null,
                    tint = MaterialTheme.colors.primary, modifier = Modifier.size(64.dp)
                )
                false -> Icon(
                    Icons.Filled.Error, contentDescription = null,
                    tint = MaterialTheme.colors.error, modifier = Modifier.size(64.dp)
                )
            }
            Text(
                text = message.value,
                style = MaterialTheme.typography.subtitle1.copy(textAlign = TextAlign.Center),
                modifier = Modifier.fillMaxWidth()
            )
            // Disabled while a check runs.
            Button(
                onClick = { check() },
                enabled = passed.value != null,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = "Проверить снова")
            }
        }
    }
}
