/*
 * Waits for the drawer to close, then switches to the orders page if the app grants task.task, and
 * otherwise shows the permissions dialog.
 */
package chop.com.office_sur

import androidx.compose.material.ScaffoldState
import chop.com.office_sur.ui.AppPage

class OfficeDrawerOrdersCoroutine(private val scaffoldState: ScaffoldState, private val activity: NavigationActivity){
    suspend fun execute(){
            scaffoldState.drawerState.close()
            if (activity.app.hasPermission("task.task")) {
                activity.viewModel.setAppPage(AppPage.ORDERS)
            }
            else{
                activity.showDialogOfPermissions()
            }
    }
}
