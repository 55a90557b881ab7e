/*
 * Exposes the startup screen's permission states as LiveData. Each checkPermissions call queries
 * the application context and pushes one Boolean per permission, and observers read these through
 * the read-only views.
 */
package chop.com.office_sur.ui.startup

import android.Manifest
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import chop.com.office_sur.rcApplication

class StartupViewModel : ViewModel() {

  /**
   * Resolved on first use, so the application instance must already exist when checkPermissions
   * first runs.
   */
  val app: rcApplication by lazy {
    rcApplication.getInstance()
  }

  private val mPermissionNotifications = MutableLiveData<Boolean>()

  val permissionNotifications: LiveData<Boolean>
    get() = mPermissionNotifications

  private val mPermissionCamera = MutableLiveData<Boolean>()

  val permissionCamera: LiveData<Boolean>
    get() = mPermissionCamera

  private val mPermissionLocationFine =
    MutableLiveData<Boolean>()

  val permissionLocationFine: LiveData<Boolean>
    get() = mPermissionLocationFine

  /**
   * Assigning value directly means this must be called on the main thread.
   */
  fun checkPermissions() {
    // The notification permission exists only from Android 13, so older versions report it as
    // granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      mPermissionNotifications.value = app.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
    else mPermissionNotifications.value = true

    mPermissionCamera.value = app.isPermissionGranted(Manifest.permission.CAMERA)

    mPermissionLocationFine
      .value = app.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
  }
}
