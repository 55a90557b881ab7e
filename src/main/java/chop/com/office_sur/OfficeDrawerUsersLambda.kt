/*
 * Exposes the users handler as a no-argument callback, where each invocation launches a separate
 * coroutine in the supplied scope that runs OfficeDrawerUsersCoroutine.
 */
package chop.com.office_sur

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OfficeDrawerUsersLambda(private val coroutineScope: CoroutineScope, private val scaffoldState: ScaffoldState, private val activity: NavigationActivity):()-> Unit{

    override fun invoke() {
        launchUsers()
    }

    fun launchUsers(){
        coroutineScope.launch()
            {
                OfficeDrawerUsersCoroutine(scaffoldState,activity).execute()
            }
    }

}
