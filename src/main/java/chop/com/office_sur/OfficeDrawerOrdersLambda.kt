/*
 * Exposes the orders handler as a no-argument callback, where each invocation launches a separate
 * coroutine in the supplied scope, so that scope's cancellation also stops the drawer-closing
 * step.
 */
package chop.com.office_sur

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OfficeDrawerOrdersLambda(private val coroutineScope: CoroutineScope, private val scaffoldState: ScaffoldState, private val activity: NavigationActivity):()-> Unit{

    override fun invoke() {
            launchOrders()
    }

    fun launchOrders(){
        coroutineScope.launch()
            {
                OfficeDrawerOrdersCoroutine(scaffoldState,activity).execute()
            }
    }

}
