// Stands in for the swipe library me.saket.swipe. A small working replacement written from the
// app's callers: only the parameters the app passes.
package me.saket.swipe

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Lets [content] be dragged left to uncover the first of [endActions] (the app gives one per
 * row). The uncovered strip shows [backgroundUntilSwipeThreshold] until the drag reaches
 * [swipeThreshold], then the action's background and icon. Letting go past the threshold runs
 * the action's onSwipe; either way the row slides back into place.
 */
@Composable
fun SwipeableActionsBox(
    state: SwipeableActionsState = rememberSwipeableActionsState(),
    endActions: List<SwipeAction> = emptyList(),
    swipeThreshold: Dp,
    backgroundUntilSwipeThreshold: Color = Color.DarkGray,
    content: @Composable BoxScope.() -> Unit
) {
    val density = LocalDensity.current
    val thresholdPx = with(density) { swipeThreshold.toPx() }
    val action = endActions.firstOrNull()
    val offset = state.offset.value
    val passed = abs(offset) >= thresholdPx

    Box(
        modifier = Modifier.onSizeChanged { size ->
            // Without an action there is nothing to uncover, so the row stays put.
            state.minOffset = if (action == null) 0f else -size.width.toFloat()
        }
    ) {
        if (action != null && offset < 0f) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(if (passed) action.background else backgroundUntilSwipeThreshold)
            ) {
                // The strip to the right of the moved row; the icon sits at its start, next to the row.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(with(density) { abs(offset).toDp() })
                        .fillMaxHeight()
                        .clipToBounds(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    action.icon()
                }
            }
        }
        Box(
            modifier = Modifier
                .offset { IntOffset(offset.roundToInt(), 0) }
                .draggable(
                    state = state.draggableState,
                    orientation = Orientation.Horizontal,
                    enabled = action != null,
                    onDragStopped = {
                        if (action != null && abs(state.offset.value) >= thresholdPx) {
                            action.onSwipe()
                        }
                        // Run as a drag of its own, so a new touch stops the slide back.
                        var last = state.offset.value
                        state.draggableState.drag {
                            animate(last, 0f) { value, _ ->
                                dragBy(value - last)
                                last = value
                            }
                        }
                    }
                ),
            content = content
        )
    }
}
