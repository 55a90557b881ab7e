/*
 * Builds a filter bottom sheet for the tasks screen, where the user edits local draft copies of
 * the status, theme, body and report filters. The drafts are seeded from the view model and are
 * written back only when the done button is pressed, which then calls onAction. Until then, typing
 * or picking a status leaves the view model untouched. The status dropdown reports each pick
 * through a callback that updates its draft, so selection state lives in this sheet rather than in
 * the spinner.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import chop.com.office_sur.ui.theme.components.InputTextCleanable

/**
 * On the done button, the four drafts are copied into the view model's mutable filter holders, and
 * only after that is onAction invoked, so onAction sees the new filters.
 */
@Composable
fun WTasksFilterBottomSheet(
    viewModel: WTasksViewModel,
    onAction: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomSheetGrip()
        // remember reads each view model value once, when the sheet enters composition; later
        // changes to the view model are not reflected while this composable stays composed.
        val theme =  remember {mutableStateOf(viewModel.filterTheme.value)}
        val body = remember {mutableStateOf(viewModel.filterBody.value)}
        val report = remember {mutableStateOf(viewModel.filterReport.value)}
        val state = remember {mutableStateOf(viewModel.filterState.value)}
        val bottomsheetItemModifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth()

        // The spinner displays the draft status passed in and reports a pick through the lambda,
        // which replaces the draft.
        FilterStateSpinner(
            viewModel,
            bottomsheetItemModifier,
            "Статус",
            state.value
        ) { state.value = it }

        // Each field edits its draft value, and the trailing icon resets it to an empty string.
        InputTextCleanable(
            editLabel="Тема",
            editText=theme.value,
            editable = true,
            modifier=bottomsheetItemModifier,
            onEditChange={theme.value = it},
            onClear={theme.value = ""},
        )
        InputTextCleanable(
            editLabel="Содержание",
            editText=body.value,
            editable = true,
            modifier=bottomsheetItemModifier,
            onEditChange={body.value = it},
            onClear={body.value = ""},
        )
        InputTextCleanable(
            editLabel="Отчет",
            editText=report.value,
            editable = true,
            modifier=bottomsheetItemModifier,
            onEditChange={report.value = it},
            onClear={report.value = ""},
        )

        //Кнопка Готово
        Button(
            modifier = bottomsheetItemModifier,
            onClick = {
                viewModel._filterTheme.value = theme.value
                viewModel._filterBody.value = body.value
                viewModel._filterReport.value = report.value
                viewModel._filterState.value = state.value
                onAction()
            },

        ) {
            Text(text = "Готово", color = Color.White )
        }
        Spacer(modifier = Modifier.height(2.dp))
    }
}

/**
 * Renders a read-only exposed dropdown for choosing a WTFilterState, with labels taken from
 * viewModel.getFilterStateName.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterStateSpinner(
    viewModel: WTasksViewModel,
    modifier: Modifier,
    caption: String,
    current: WTFilterState,
    onChange: (item: WTFilterState) -> Unit
) {
    // Menu open flag, local to this spinner and starting closed.
    val expanded = remember { mutableStateOf(false) }
    // Recreated on every recomposition; its order is the order the six entries appear in the menu.
    val list = arrayListOf(
        WTFilterState.DEFAULT,
        WTFilterState.CURR,
        WTFilterState.ARCH,
        WTFilterState.ALL,
        WTFilterState.DONE,
        WTFilterState.DEL,
    )
    // Tapping the field flips the open flag, so a second tap closes the menu again.
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = !expanded.value },
        modifier = modifier

    ) {
        // The field is readOnly and ignores edits, so its text changes only when current changes
        // after a menu pick.
        val selected = viewModel.getFilterStateName(current)
        TextField(
            value = selected,
            onValueChange = {},
            readOnly = true,
            label = { Text(caption) },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = expanded.value
                )
            },
            colors = ExposedDropdownMenuDefaults.textFieldColors(),
            modifier = Modifier.fillMaxWidth()
        )
        // menu
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            // Each item calls onChange before closing the menu; nothing reaches the view model
            // until the done button is pressed.
            list.forEach { item ->
                DropdownMenuItem(onClick = {
                    //поместить в фильтр item
                    onChange(item)

                    expanded.value = false
                }) {
                    Text(text = viewModel.getFilterStateName(item))
                }
            }
        }
    }
}
