// Stands in for the swipe library me.saket.swipe (its 1.3.0 release has no Android artifact on
// any registry). A small working replacement written from the app's callers: only the members
// the app uses.
package me.saket.swipe

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * One action behind a row: [icon] is drawn in the revealed strip on [background] once the swipe
 * passes the threshold, and [onSwipe] runs when the row is let go past it.
 */
class SwipeAction(
    val onSwipe: () -> Unit,
    val icon: @Composable () -> Unit,
    val background: Color
)
