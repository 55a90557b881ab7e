/*
 * Wraps the logout flow as a no-argument function for use as a click callback, and each call
 * launches a new coroutine in the given scope that runs OfficeDrawerLogoutCoroutine.
 */
package chop.com.office_sur

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OfficeDrawerLogoutLambda(private val coroutineScope: CoroutineScope, private val scaffoldState: ScaffoldState, private val activity: NavigationActivity):()-> Unit{
    override fun invoke() {
        launchLogout()
    }

    fun launchLogout(){
        coroutineScope.launch() {
                OfficeDrawerLogoutCoroutine(scaffoldState,activity).execute()
        }
    }
}
