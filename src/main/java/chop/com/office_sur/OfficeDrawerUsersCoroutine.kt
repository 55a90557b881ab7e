/*
 * Waits for the drawer to close, then opens the users page if system.sentry_user is granted, and
 * otherwise shows the permissions dialog.
 */
package chop.com.office_sur

import androidx.compose.material.ScaffoldState
import chop.com.office_sur.ui.AppPage

class OfficeDrawerUsersCoroutine(private val scaffoldState: ScaffoldState, private val activity: NavigationActivity){
    suspend fun execute(){
            scaffoldState.drawerState.close()
            if (activity.app.hasPermission("system.sentry_user")) {
                activity.viewModel.setAppPage(AppPage.USERS)
            }
            else{
                activity.showDialogOfPermissions()
            }
    }
}
