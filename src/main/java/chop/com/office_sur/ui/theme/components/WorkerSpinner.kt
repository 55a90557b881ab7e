/*
 * Renders a read-only dropdown field of workers taken from the view model's workers flow. The
 * field's text and the menu's items both come from the same list, and a pick leaves only through
 * onChange, so the caller decides whether to keep it.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import chop.com.office_sur.rf.WTaskWorker
import chop.com.office_sur.ui.w_tasks.WTasksViewModel

/**
 * Picks a worker from the view model's loaded workers, as FilterStateSpinner picks a status. The
 * field shows the worker whose id is workerId (empty while the list is not loaded or holds no
 * such id); when not editable the menu does not open.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WorkerSpinner(
    title: String,
    workerId: Int?,
    editable: Boolean,
    viewModel: WTasksViewModel,
    onChange: (WTaskWorker?) -> Unit
) {
    // Open state survives recomposition but is not saved, and it starts closed.
    val expanded = remember { mutableStateOf(false) }
    // A null workers value or a null workerList gives an empty list, so the menu then has no
    // items.
    val list = viewModel.workers.collectAsState().value?.workerList ?: emptyList()
    // When not editable, every expand request sets the state to false, so the menu stays shut.
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = editable && !expanded.value },
        modifier = Modifier.fillMaxWidth()
    ) {
        // The text follows workerId alone, since typing is ignored; a matched worker with a null
        // fullName also shows an empty field.
        TextField(
            value = list.firstOrNull { it.id == workerId }?.fullName ?: "",
            onValueChange = {},
            readOnly = true,
            label = { Text(title) },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = expanded.value
                )
            },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            modifier = Modifier.fillMaxWidth()
        )
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            // Items keep the list's order. Picking one reports it and closes the menu, whether or
            // not the caller keeps the choice.
            list.forEach { item ->
                DropdownMenuItem(onClick = {
                    onChange(item)
                    expanded.value = false
                }) {
                    // A worker without a name gets a blank row but can still be picked.
                    Text(text = item.fullName ?: "")
                }
            }
        }
    }
}
