/*
 * Enumerates four pages a caller can switch between: list, add, edit and files.
 */
package chop.com.office_sur.ui.w_tasks

enum class WTasksPage {
    LIST,
    ADD,
    EDIT,
    FILES
}
