/*
 * Handles the drawer's logout item by waiting for the navigation drawer to close, then showing a
 * confirmation dialog whose OK button wipes the stored sign-in state and opens the login screen.
 */
package chop.com.office_sur

import android.app.AlertDialog
import android.content.Intent
import androidx.compose.material.ScaffoldState
import chop.com.office_sur.ui.login.LoginActivity

class OfficeDrawerLogoutCoroutine(private val scaffoldState: ScaffoldState, private val activity: NavigationActivity){
    suspend fun execute(){
            // close() suspends until the drawer has finished closing, so the dialog appears only
            // after that.
            scaffoldState.drawerState.close()
            val ad = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
            ad.setMessage("Подтвердите выход из профиля")
            ad.setTitle("Выйти")
            ad.setPositiveButton("ОК") { _, _ ->
                activity.app.sysPrefs.auth = false
                activity.app.sysPrefs.password = ""
                activity.rcFcmLogout()
                activity.app.permissions.clear()
                activity.app.userId = null
                val loginIntent = Intent(activity.applicationContext, LoginActivity::class.java)
                // If LoginActivity is already in the task, the activities above it are finished.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(loginIntent)
            }
            ad.setNegativeButton("ОТМЕНА") { _, _ ->

            }
            ad.show()
    }
}
