/*
 * Opens the log by setting the shared state flag to true.
 */
package chop.com.office_sur

import androidx.compose.runtime.MutableState

class OfficeDrawerShowLogCoroutine(private val showLog: MutableState<Boolean>){
    fun execute(){
        showLog.value = true
    }
}
