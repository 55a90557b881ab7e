/*
 * Runs a startup screen that shows whether notification, precise location and camera permissions
 * are granted, lets the user request each one, and then moves on to the login screen. onCreate
 * saves a task id from the launching intent, reads the "manual" flag and sets the Compose content.
 * onResume and every permission result ask StartupViewModel to re-check permissions, and its
 * LiveData values drive the Compose UI. When the required permissions are present and the screen
 * was not opened manually, done() runs by itself after a second; otherwise the user presses the
 * continue button, which also calls done().
 */
package chop.com.office_sur.ui.startup

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chop.com.office_sur.R
import chop.com.office_sur.SysPrefs
import chop.com.office_sur.log.ULog
import chop.com.office_sur.rcApplication
import chop.com.office_sur.ui.login.LoginActivity
import chop.com.office_sur.ui.theme.UPrimary
import chop.com.office_sur.ui.theme.UraganTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.calrotor.addon_ui.ext.TG
import kotlinx.coroutines.delay

class StartupActivity : AppCompatActivity() {
    /**
     * Request codes, one per permission, so onRequestPermissionsResult can tell which request is
     * answering and pick the matching error message.
     */
    val PERMISSION_NOTIFICATIONS = 90
    val PERMISSION_CAMERA = 91
    val PERMISSION_LOC_FINE = 92

    private val app = rcApplication.getInstance()
    private val TAG = TG
    private val viewModel: StartupViewModel by viewModels()
    /**
     * Wraps app.getPrefs(); it only holds the permissionsSetupDone flag here, while storeParams
     * writes the task id through app.sysPrefs.
     */
    private val prefs = SysPrefs(app.getPrefs())
    /**
     * Taken from the "manual" intent extra. When true, the screen never advances on its own, and
     * done() only finishes this activity without opening LoginActivity.
     */
    private var manual: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the UI is built, so the task id from the intent is stored even if the user
        // never gets past this screen.
        storeParams()
        manual = intent.getBooleanExtra("manual", false)

        setContent {
            UraganTheme {
                rememberSystemUiController().setSystemBarsColor(
                    color = UPrimary,
                )
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.background
                ) {
                    Startup()
                }
            }
        }
    }

    /**
     * Reads the "task_id" string extra and stores it as an Int. A null extra is only logged, and
     * an empty string is skipped. A non-numeric value such as "12a" makes toInt throw; the
     * exception is caught and logged, and the stored taskId is left unchanged. For example, "42"
     * is stored as 42.
     */
    private fun storeParams() {
        //taskId
        val taskId = intent.getStringExtra("task_id")
        if (taskId != null) {
            ULog.d(TAG, "taskId = $taskId")
            if (!TextUtils.isEmpty(taskId)) {
                try {
                    app.sysPrefs.taskId = taskId.toInt()
                } catch (e: Exception) {
                    ULog.d(TAG, "Error: $e")
                }
            }
        } else {
            ULog.d(TAG, "No taskId")
        }
    }

    /**
     * Re-checks on every resume, so changes made on the system settings page opened by
     * showPermissionError show up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Refreshes the LiveData before any dialog appears, so a granted switch turns into a check
        // mark whatever the request code was.
        viewModel.checkPermissions()
        if (requestCode == PERMISSION_NOTIFICATIONS) {
            if (!grantResults.isPermissionGranted()) {
                showPermissionError("Не выдано необходимое для работы разрешение на показ уведомлений. Вы можете включить его в настройках приложения.")
            }
        } else if (requestCode == PERMISSION_CAMERA) {
            if (!grantResults.isPermissionGranted()) {
                showPermissionError("Не выдано необходимое для работы разрешение на доступ к камере. Вы можете включить его в настройках приложения.")
            }
        } else if (requestCode == PERMISSION_LOC_FINE) {
            if (!grantResults.isPermissionGranted()) {
                showPermissionError("Не выдано разрешение на доступ к точной геолокации, используемое для построения маршрутов. Вы можете включить его в настройках приложения.")
            }
        }
    }

    /**
     * Builds a cancelable alert whose only button opens this package's application details
     * settings page, where the user can grant a permission that was denied.
     */
    private fun showPermissionError(message: String) {
        //Explain
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Внимание")
        builder.setMessage(message)
        builder.setPositiveButton("Настройки") { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${app.packageName}")
            startActivity(intent)
        }
        builder.setCancelable(true)
        builder.show()
    }

    fun done() {
        // Once this flag is true, later launches no longer need the camera permission to advance
        // on their own (see allGranted).
        if (!prefs.permissionsSetupDone) prefs.permissionsSetupDone = true
        if (!manual) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            startActivity(Intent(this, LoginActivity::class.java).apply {
                // CLEAR_TOP removes any activities above an existing LoginActivity in the task
                // instead of stacking another one on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
        // Finishes in both modes. In manual mode this only closes the screen.
        finish()
    }

    @Composable
    fun Startup() {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxSize()
                .padding(16.dp)
        ) {
            // The content fades in 300 ms after first composition. The constant key means the
            // effect runs once and does not restart on recomposition.
            val show = remember { mutableStateOf(false) }
            LaunchedEffect("anim") {
                delay(300)
                show.value = true
            }
            val permissionNotifications = viewModel.permissionNotifications.observeAsState()
            val permissionCamera = viewModel.permissionCamera.observeAsState()
            val permissionLocationFine = viewModel.permissionLocationFine.observeAsState()

            // Notifications and precise location are required. The notifications switch is only
            // shown on API 33+, yet this check still needs permissionNotifications to be true.
            val mandatoryGranted =
                permissionNotifications.value == true && permissionLocationFine.value == true
            // Manual mode is always false. After setup is done, only the required pair counts. On
            // first run, the camera is needed too. Example: first run with notifications and
            // location granted but no camera gives false, so the list shows with Continue enabled.
            val allGranted = if (manual) false else
                (if (prefs.permissionsSetupDone) mandatoryGranted else mandatoryGranted && (permissionCamera.value == true))

            if (allGranted) {
                // The effect starts when allGranted becomes true. If allGranted turns false within
                // the 1000 ms delay, the effect leaves composition and is cancelled before done()
                // runs.
                LaunchedEffect("startup") {
                    delay(1000)
                    done()
                }
            }

            AnimatedVisibility(visible = show.value) {
                Column(
                    modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.applogo),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .width(128.dp)
                            .height(128.dp),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(R.string.app_name),
                        style = MaterialTheme.typography.h4.copy(
                            textAlign = TextAlign.Center
                        ),
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // A spinner replaces the permission list while the automatic move to login
                    // waits.
                    if (allGranted) CircularProgressIndicator()
                    else {
                        Text(
                            text = "Разрешения",
                            style = MaterialTheme.typography.h6.copy(
                                textAlign = TextAlign.Center
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) PermissionSwitch(
                            "Уведомления",
                            "для показа событий по заявкам",
                            true,
                            permissionNotifications.value ?: false
                        ) {
                            // The answer arrives in onRequestPermissionsResult with
                            // PERMISSION_NOTIFICATIONS as the request code.
                            requestPermissions(
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                PERMISSION_NOTIFICATIONS
                            )
                        }
                        PermissionSwitch(
                            "Точная геолокация",
                            "для показа положения на карте и прокладки маршрутов к объектам",
                            true,
                            permissionLocationFine.value ?: false
                        ) {
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                PERMISSION_LOC_FINE
                            )
                        }
                        // Passed as not mandatory, so no "required" label is shown. It only holds
                        // up the automatic advance on first run.
                        PermissionSwitch(
                            "Камера",
                            "для прикрепления фото при отправке отчетов и заявок",
                            false,
                            permissionCamera.value ?: false
                        ) {
                            requestPermissions(
                                arrayOf(Manifest.permission.CAMERA),
                                PERMISSION_CAMERA
                            )
                        }
                        // Enabled once the two required permissions are granted; the camera is
                        // optional here. Pressing it calls done() directly, even in manual mode.
                        Button(
                            onClick = { done() },
                            content = { Text(text = "Продолжить") },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                            enabled = mandatoryGranted
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows a title, an optional "required" label and a description on the left, and on the right
     * either a check mark (when switchValue is true) or a switch that starts the request.
     */
    @Composable
    fun PermissionSwitch(
        title: String,
        description: String,
        mandatory: Boolean,
        switchValue: Boolean,
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // weight(1f) gives the text all the width the trailing switch or icon does not use,
            // which keeps the control pinned to the end.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(text = title, style = MaterialTheme.typography.subtitle1)
                    if (mandatory) Text(
                        text = "(обязательно)",
                        color = MaterialTheme.colors.primary,
                        fontSize = 10.sp,
                        style = MaterialTheme.typography.subtitle1,
                        modifier = Modifier.padding(start = 8.dp, top = 4.dp)
                    )
                }
                Text(text = description, style = MaterialTheme.typography.caption)
            }
            if (switchValue) {
                PermissionGranted()
            } else {
                // The switch is always drawn unchecked, and onClick fires only when the user turns
                // it on. If the permission is refused, it stays off; once granted, the check mark
                // replaces it.
                Switch(checked = false, onCheckedChange = {
                    if (it) onClick()
                }, enabled = true)
            }
        }
    }

    @Composable
    private fun PermissionGranted() {
        Icon(Icons.Filled.Check, contentDescription = null, tint = MaterialTheme.colors.primary)
    }
}
