/*
 * Enumerates six filter states that callers select one of and branch on.
 */
package chop.com.office_sur.ui.w_tasks

enum class WTFilterState {
    DEFAULT,
    CURR,
    ARCH,
    ALL,
    DONE,
    DEL
}
