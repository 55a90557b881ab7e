/*
 * Shows a multi-line report field bound to the view model with a confirm button below it. The
 * field reads operationTaskReport as Compose state and writes every edit or clear back through
 * setReport, so the view model holds the only copy of the text. The button always calls onAction
 * with true. Nothing in this dialog passes false.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chop.com.office_sur.ui.theme.components.InputTextCleanable

@Composable
fun WTasksReportDialog(
    viewModel: WTasksViewModel,
    onAction: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reading the flow as state recomposes both the field and the button's enabled check
        // whenever the report changes.
        val operationTaskReport by viewModel.operationTaskReport.collectAsState()

        // Clearing stores an empty string, which also disables the confirm button below.
        InputTextCleanable(
            editLabel = "Отчет",
            editText = operationTaskReport,
            editable = true,
            singleLine = false,
            modifier = Modifier
                .fillMaxWidth(),
            onClear = { viewModel.setReport("") },
            onEditChange = { viewModel.setReport(it) }
        )

        // Confirmation is only possible once a non-blank report has been entered
        Button(
            modifier = Modifier.fillMaxWidth(),
            enabled = operationTaskReport.isNotBlank(),
            onClick = { onAction(true) }
        ) {
            Text("Подтвердить")
        }
    }
}
