/*
 * Renders the edit screen for the task held in WTasksViewModel and sends every user change back to
 * it. The screen reads the task, the editable field values, the worker list, the save flag and the
 * progress flag from the view model's state flows, and the input callbacks call the matching
 * setters. Task permissions decide which inputs are editable and which action buttons appear. The
 * report and cancel actions first store their parameters with setReportParams and then open a
 * dialog, and only a confirmed dialog runs executeReportOperation.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.AttachFile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import chop.com.office_sur.R
import chop.com.office_sur.rcApplication
import chop.com.office_sur.ui.theme.components.ButtonRow
import chop.com.office_sur.ui.theme.components.DateTimeEdit
import chop.com.office_sur.ui.theme.components.InputText
import chop.com.office_sur.ui.theme.components.SimpleProgress
import chop.com.office_sur.ui.theme.components.WorkerSpinner
import chop.com.office_sur.ui.theme.components.rfIcon
import kotlinx.coroutines.launch

@Composable
fun WorkTaskEdit(
    viewModel: WTasksViewModel
) {
    val coroutineScope = rememberCoroutineScope()
    // rememberSaveable keeps the report dialog open across configuration changes, such as a screen
    // rotation.
    var reportDialogVisible by rememberSaveable { mutableStateOf(false) }
    if(reportDialogVisible) Dialog(onDismissRequest = { reportDialogVisible = false },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Surface(color = MaterialTheme.colors.background) {
            // The dialog callback gets a Boolean. The dialog closes in both cases, but only true
            // runs executeReportOperation in this composable's coroutine scope.
            WTasksReportDialog(viewModel) {
                coroutineScope.launch {
                    reportDialogVisible = false
                    if(it)
                        viewModel.executeReportOperation()
                }
            }
        }
    }
    val task by viewModel.task.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        task?.let {
            // The state appears in parentheses unless workStateDisplay is null or is the literal
            // text "null". For example, id 5 with display "open" gives "Задача № 5 (open)".
            val state = if(it.workStateDisplay != null && it.workStateDisplay?.equals("null") == false) "(${it.workStateDisplay})" else ""
            WorkTaskSubTitle("Задача № ${it.id} $state", viewModel, backPage = WTasksPage.LIST)
        }
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val worker by viewModel.worker.collectAsState()
            // The workers value is read directly rather than through a delegate. currentUserId
            // stays null until the worker list has loaded.
            val workers = viewModel.workers.collectAsState().value
            val currentUserId = workers?.currentUser
            val theme by viewModel.theme.collectAsState()
            val body by viewModel.body.collectAsState()
            val saveEnabled by viewModel.saveEnabled.collectAsState()
            val planDate by viewModel.planDate.collectAsState()
            val progress by viewModel.progress.collectAsState()
            // While progress is true, the spinner appears above the fields, and the fields below
            // it are still rendered.
            if(progress) SimpleProgress()
            task?.let {
                // When the worker list has not loaded, isInitiator is false, so the completion
                // button below stays hidden.
                val isInitiator = (currentUserId != null) && (it.initiator == currentUserId)
                // The "edit_task" permission sets whether the theme, body, worker and date inputs
                // are editable. The same permission also shows the save row and the files button
                // further down.
                val isEditable = it.hasPerm("edit_task")
                InputText(
                    editLabel = "Тема",
                    editText = theme,
                    editable = isEditable,
                    multiLine = false,
                    modifier = Modifier.fillMaxWidth()
                ) { text ->
                    viewModel.setTheme(text)
                }
                InputText(
                    editLabel = "Содержание",
                    editText = body,
                    editable = isEditable,
                    multiLine = true,
                    modifier = Modifier.fillMaxWidth()
                ) { text ->
                    viewModel.setBody(text)
                }
                WorkerSpinner(
                    title = "Исполнитель",
                    workerId = worker?.id,
                    editable = isEditable,
                    viewModel = viewModel
                ) { newWorker ->
                    if(isEditable) viewModel.setWorker(newWorker)
                }
                DateTimeEdit(
                    caption = "Дата исполнения",
                    date = planDate,
                    editable = isEditable
                ) { value ->
                    viewModel.setPlanDate(value)
                }

                // The existing report is shown read-only and only when it is non-blank. The empty
                // callback discards any input.
                if(!it.report.isNullOrBlank()) InputText(
                    editLabel = "Отчет",
                    editText = it.report,
                    editable = false,
                    multiLine = true,
                    modifier = Modifier.fillMaxWidth()
                ) {  }
                if(it.hasPerm("create_report")) Button(onClick = {
                    coroutineScope.launch{
                        // The parameters must be set before the dialog becomes visible, because
                        // the dialog and executeReportOperation act on whatever the view model
                        // holds. This button uses "solve" and the cancel button uses "cancel", and
                        // both keep the current report.
                        viewModel.setReportParams(it.id, "solve", it.report)
                        reportDialogVisible = true
                    }
                }, modifier = Modifier.fillMaxWidth()) {
                    rfIcon(
                        vector = ImageVector.vectorResource(
                            id = R.drawable.outline_closed_report
                        )
                    )
                    Text(text = " Закрыть с отчетом")
                }
                if(it.hasPerm("del_task")) Button(onClick = {
                    coroutineScope.launch{
                        viewModel.setReportParams(it.id, "cancel", it.report)
                        reportDialogVisible = true
                    }
                }, modifier = Modifier.fillMaxWidth()) {
                    rfIcon(vector = ImageVector.vectorResource(R.drawable.round_cancel_black))
                    Text(text = " Отменить задачу")
                }

                // Archiving needs no dialog. It is offered only when workState is "done" and the
                // current user is the initiator, and it passes a null report.
                if(it.workState == "done" && isInitiator){
                    Button(onClick = {
                        viewModel.completeTask(it.id, "archive", null)
                    }, modifier = Modifier.fillMaxWidth()) {
                        rfIcon(vector = Icons.Default.Close)
                        Text(text = " Выполнена")
                    }

                }
                // The context is captured during composition because LocalContext cannot be read
                // inside the click callback.
                val context = LocalContext.current
                if (it.hasPerm("edit_task")) {
                    Divider()
                    ButtonRow(saveEnabled) { accept ->
                        if (accept) {
                            // The worker is copied to a local value so that the null check
                            // smart-casts. A delegated state property cannot be smart-cast.
                            val selectedWorker = worker
                            // A save sends the current theme, body and plan date from view model
                            // state together with the task's unchanged report. With no worker
                            // selected, only an error is shown and nothing is saved.
                            if (selectedWorker != null) viewModel.updateTask(
                                taskId = it.id, worker = selectedWorker.id, theme = theme, body = body, planDate = planDate, report = it.report
                            ) else {
                                rcApplication.getInstance().showError(
                                    context, "Не выбран исполнитель!"
                                )
                            }

                        } else {
                            // Declining leaves without saving and returns to the list page, and
                            // the edited values stay in the view model.
                            viewModel.setPage(WTasksPage.LIST)
                        }
                    }
                    // This button only switches the page to FILES, and the file management itself
                    // happens there.
                    Button(
                        onClick = { viewModel.setPage(WTasksPage.FILES) },
                        enabled = true,
                        content = {
                                rfIcon(
                                    vector = Icons.Outlined.AttachFile
                                )
                        }
                    )
                }
                // Attached files are listed whenever the list is non-null and non-empty, whatever
                // the user's permissions.
                it.taskFiles?.let { files ->
                    if(files.isNotEmpty()) WorkTaskFilesView(taskFiles = files)
                }
            }
        }
    }
}
