/*
 * Shows a floating add button only when adding is allowed; a tap resets the editors and switches
 * the view model to the ADD page.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import chop.com.office_sur.ui.theme.UPrimary

@Composable
internal fun WorkTaskListFab(canAddNew: Boolean, viewModel: WTasksViewModel) {
    // When canAddNew is false nothing is emitted, so no button takes up space.
    if (canAddNew) {
        FloatingActionButton(
            onClick = {
                viewModel.clearEditors()
                viewModel.setPage(WTasksPage.ADD)
            },
            backgroundColor = UPrimary,
            content = {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = "New task",
                    tint = Color.White
                )
            }
        )
    }
}
