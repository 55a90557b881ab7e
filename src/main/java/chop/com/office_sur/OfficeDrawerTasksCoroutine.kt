/*
 * Waits for the drawer to close, then switches to the tasks page with no permission check.
 */
package chop.com.office_sur

import androidx.compose.material.ScaffoldState
import chop.com.office_sur.ui.AppPage

class OfficeDrawerTasksCoroutine(private val scaffoldState: ScaffoldState, private val activity: NavigationActivity){
    suspend fun execute(){
            scaffoldState.drawerState.close()
            activity.viewModel.setAppPage(AppPage.TASKS)
    }
}
