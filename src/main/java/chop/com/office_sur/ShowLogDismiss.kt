/*
 * Dismiss callback that hides the log by setting shared showLog state to false.
 */
package chop.com.office_sur

import androidx.compose.runtime.MutableState

internal class ShowLogDismiss(
    private val showLog: MutableState<Boolean>
): () -> Unit
{

    override fun invoke() {
        showLog.value = false
    }
}
