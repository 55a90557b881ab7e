/*
 * Enumerates two file operations, opening and sharing, for callers to branch on.
 */
package chop.com.office_sur.ui.w_tasks

enum class FileAction {
    OPEN,
    SHARE
}
