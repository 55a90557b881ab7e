/*
 * Waits for the drawer to close, then opens the objects page when system.search is granted, and
 * otherwise shows the permissions dialog.
 */
package chop.com.office_sur

import androidx.compose.material.ScaffoldState
import chop.com.office_sur.ui.AppPage

class OfficeDrawerSearchCoroutine(private val scaffoldState: ScaffoldState, private val activity: NavigationActivity){
    suspend fun execute(){
            scaffoldState.drawerState.close()
            if (activity.app.hasPermission("system.search")) {
                // The back arrow is turned off before the page switch, which the orders and users
                // handlers do not do.
                activity.viewModel.showBackArrow(false)
                activity.viewModel.setAppPage(AppPage.OBJECTS)
            }
            else{
                activity.showDialogOfPermissions()
            }
    }
}
