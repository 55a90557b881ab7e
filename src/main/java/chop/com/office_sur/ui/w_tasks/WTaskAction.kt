/*
 * Enumerates two gestures, a tap and a left swipe, for callers to tell apart.
 */
package chop.com.office_sur.ui.w_tasks

enum class WTaskAction {
    TAP,
    SWIPE_LEFT
}
