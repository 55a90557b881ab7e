/*
 * Copies whether the scaffold's drawer is open into the given state every 100 ms, looping until
 * the calling coroutine is cancelled.
 */
package chop.com.office_sur

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun watchDrawerGesture(
    drawerGestureState: MutableState<Boolean>,
    scaffoldState: ScaffoldState
) {
    // The first read comes only after this initial 100 ms wait.
    delay(100)
    while (true) {
        drawerGestureState.value = scaffoldState.drawerState.isOpen
        delay(100)
    }
}
