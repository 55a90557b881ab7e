// Stands in for the swipe library me.saket.swipe. A small working replacement written from the
// app's callers: only the members the app uses.
package me.saket.swipe

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember

/**
 * Holds how far a row is dragged. The app reads [offset] to grow the action icon once the
 * threshold is passed.
 */
@Stable
class SwipeableActionsState internal constructor() {
    internal val offsetState = mutableFloatStateOf(0f)

    /** Horizontal offset of the row in pixels: negative while it is dragged left to the end actions. */
    val offset: State<Float> get() = offsetState

    /** Bounds the drag: 0 down to minus the row's width, or 0 when the row has no end actions. */
    internal var minOffset = 0f

    internal val draggableState = DraggableState { delta ->
        offsetState.floatValue = (offsetState.floatValue + delta).coerceIn(minOffset, 0f)
    }
}

@Composable
fun rememberSwipeableActionsState(): SwipeableActionsState = remember { SwipeableActionsState() }
