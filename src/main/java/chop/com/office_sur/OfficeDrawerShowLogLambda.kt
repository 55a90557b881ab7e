/*
 * Although the log action never suspends, it still goes through a coroutine, so the flag is set
 * when the scope's dispatcher runs it rather than during invoke.
 */
package chop.com.office_sur

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OfficeDrawerShowLogLambda(private val coroutineScope: CoroutineScope, private val showLog: MutableState<Boolean>):()-> Unit{

    override fun invoke() {
        launchShowLog()
    }

    fun launchShowLog(){
        coroutineScope.launch()
        {
            OfficeDrawerShowLogCoroutine(showLog).execute()
        }
    }

}
