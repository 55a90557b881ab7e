/*
 * Renders the work-task screen from one shared WTasksViewModel. WTasksUI starts a single load,
 * shows pending error and warning messages as toasts, overlays a history dialog while the view
 * model holds history entries, and picks the body from the page state. The add form reads each
 * field from a view-model flow and writes edits back through setters, and saving goes through
 * createTask with the result handed to the application object. The list screen wraps a Scaffold in
 * a filter bottom sheet, and EventCard turns a tap or a swipe into a WTaskAction for its caller.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import chop.com.office_sur.R
import chop.com.office_sur.rcApplication
import chop.com.office_sur.rf.WTask
import chop.com.office_sur.rf.WTaskHistoryItem
import chop.com.office_sur.ui.theme.UPrimary
import chop.com.office_sur.ui.theme.USecondary
import chop.com.office_sur.ui.theme.components.ButtonRow
import chop.com.office_sur.ui.theme.components.DateTimeEdit
import chop.com.office_sur.ui.theme.components.InputText
import chop.com.office_sur.ui.theme.components.SimpleProgress
import chop.com.office_sur.ui.theme.components.TopBarBack
import chop.com.office_sur.ui.theme.components.WorkerSpinner

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.launch

import me.saket.swipe.SwipeAction
import me.saket.swipe.SwipeableActionsBox
import me.saket.swipe.rememberSwipeableActionsState

@Composable
fun WTasksUI(viewModel: WTasksViewModel) {
    // The constant key makes loadAll run once when WTasksUI enters composition, not on every
    // recomposition; it runs again only if the composable leaves and re-enters.
    LaunchedEffect(key1 = "Load") {
        viewModel.loadAll()
    }
    val context = LocalContext.current
    val page = viewModel.page.collectAsState()
    val errorMessage = viewModel.errorMessage.collectAsState()
    val warningMessage = viewModel.warningMessage.collectAsState()

    // The message is cleared right after the toast is shown so that later recompositions find it
    // blank and skip this branch; warnings below follow the same pattern.
    if (!errorMessage.value.isNullOrBlank()) {
        Toasty.error(context, errorMessage.value).show()
        viewModel.clearErrorMessage()
    }
    if (!warningMessage.value.isNullOrBlank()) {
        Toasty.warning(context, warningMessage.value).show()
        viewModel.clearWarningMessage()
    }
    // A null or empty history list shows no dialog. The back button, a tap outside and the top
    // bar's back action all call clearHistory to close it.
    viewModel.history.observeAsState().value?.let { his ->
        if (his.isNotEmpty()) {
            Dialog(onDismissRequest = { viewModel.clearHistory() },
                DialogProperties(
                    dismissOnBackPress = true, dismissOnClickOutside = true
                )) {
                Column(
                    Modifier
                        .background(
                            MaterialTheme.colors.background,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TopBarBack(
                        "История",
                        { viewModel.clearHistory() }
                    )
                    // Entries are drawn in list order, one card each, inside the dialog's
                    // scrolling column.
                    his.forEach {
                        HistoryItem(it)
                    }
                }
            }
        }
    }
    // Only these four pages draw a body; any other value leaves the screen with just the toasts
    // and the dialog above.
    when (page.value) {
        WTasksPage.LIST -> {
            WorkTaskList(viewModel)
        }

        WTasksPage.ADD -> {
            WorkTaskAdd(viewModel)
        }

        WTasksPage.EDIT -> {
            WorkTaskEdit(viewModel)
        }

        WTasksPage.FILES -> {
            WorkTaskFilesEdit(viewModel)
        }

        else -> {}
    }
}

@Composable
private fun HistoryItem(item: WTaskHistoryItem) {
    // This is the same dimension resource that EventCard uses, so history cards and task cards
    // share one elevation.
    val elevation = dimensionResource(R.dimen.appbar_shadow_compose)
    Card(Modifier.fillMaxWidth(), elevation = elevation) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Date, author name and changes are each optional, and a null one is skipped with no
            // placeholder.
            item.date?.let {
                Text(it, style = MaterialTheme.typography.caption)
            }
            item.author?.name?.let {
                Text(it, style = MaterialTheme.typography.caption)
            }
            // A null changes list draws nothing, but an empty one draws an explicit note. A
            // non-empty list gets a divider and one line per change, so field "Тема", old "A", new
            // "B" shows as "Тема A → B".
            item.changes?.let {
                if (it.isNotEmpty()) {
                    Divider()
                    it.forEach {
                        Text(
                            "${it.field} ${it.oldVal} → ${it.newVal}",
                            style = MaterialTheme.typography.body1
                        )
                    }
                } else {
                    Text(
                        text = "изменения зарегистрированы, но список измененных полей пуст",
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}

@Composable
private fun WorkTaskAdd(model: WTasksViewModel) {
    val context = LocalContext.current
    // With the lazy delegate, getInstance() is called only when the save result callback first
    // reads app, not during composition.
    val app: rcApplication by lazy {
        rcApplication.getInstance()
    }
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // LIST is passed here, the same page the cancel branch below switches to.
        WorkTaskSubTitle("Новая задача", model, WTasksPage.LIST)
        Column(
            Modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every form value comes from the view model and every edit goes back through a
            // setter, so the fields hold no local state and survive recomposition.
            val theme = model.theme.collectAsState()
            val body = model.body.collectAsState()
            val worker = model.worker.collectAsState()
            val saveEnabled = model.saveEnabled.collectAsState()
            val planDate = model.planDate.collectAsState()
            val progress = model.progress.collectAsState()
            // The indicator appears above the fields while progress is true; the fields stay
            // visible and editable.
            if (progress.value) {
                SimpleProgress()
            }
            InputText("Тема", theme.value, true, false, Modifier.fillMaxWidth()) {
                model.setTheme(it)
            }
            InputText("Содержание", body.value, true, true, Modifier.fillMaxWidth()) {
                model.setBody(it)
            }
            // The current worker's id is passed, which is null while no worker is chosen.
            WorkerSpinner(
                "Исполнитель",
                worker.value?.id, true, model
            ) {
                model.setWorker(it)
            }
            DateTimeEdit("Дата исполнения", planDate.value, true) {
                model.setPlanDate(it)
            }
            // The button row reports true for save and false for cancel. Its enabled flag comes
            // from saveEnabled.
            ButtonRow(saveEnabled.value) {
                if (it) {
                    // This branch sets no page, so whatever follows a save is left to
                    // onWTaskCreated, which receives the context, the model and the result.
                    model.createTask { result ->
                        app.onWTaskCreated(context, model, result)
                    }
                } else {
                    model.setPage(WTasksPage.LIST)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun WorkTaskList(model: WTasksViewModel) {
    // Before tasks are loaded, ld is null, the list is empty and canAddNew is false. The add
    // button therefore gets false until data with the "new" permission arrives.
    val ld = model.tasks.collectAsState().value
    val tasks =
        ld?.taskList ?: ArrayList<WTask>()
    val canAddNew = ld?.hasPerm("new") ?: false

    val coroutineScope = rememberCoroutineScope()
    // Because skipHalfExpanded is set and confirmValueChange rejects HalfExpanded, the sheet only
    // moves between Hidden and Expanded.
    val modalSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
            skipHalfExpanded = true
        )
    ModalBottomSheetLayout(
        sheetContent = {
            WTasksFilterBottomSheet(model) {
                // hide is a suspending animation, so it is launched in the remembered scope.
                // loadAll is called at once and does not wait for the sheet to finish closing.
                coroutineScope.launch { modalSheetState.hide() }
                model.loadAll()
            }
        },
        sheetState = modalSheetState,
        sheetShape = bottomSheetShape()
    ) {
        // The bottom bar gets the scope and the sheet state along with the tasks. Its content
        // comes from workTaskListContent, built from the same tasks list.
        Scaffold(
            bottomBar = { WorkTaskListBottomBar(coroutineScope, modalSheetState, tasks) },
            floatingActionButton = { WorkTaskListFab(canAddNew, model) },
            isFloatingActionButtonDocked = true,
            content = workTaskListContent(model, tasks)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun EventCard(task: WTask, onAction: (WTaskAction) -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    val state = rememberSwipeableActionsState()
    val density = LocalDensity.current
    // The limit is 120.dp converted to pixels, for example 240 px at density 2.0. It matches
    // swipeThreshold below, so past this distance the icon grows from 48.dp to 54.dp and its tint
    // changes from UPrimary to USecondary.
    val maxOffset = with(density) { 120.dp.toPx() } // ограничение свайпа
    val inactiveIconSize = 48.dp
    val activeIconSize = 54.dp
    val isActive = Math.abs(state.offset.value) >= maxOffset
    val hapticSpayed = remember {
        mutableStateOf(false)
    }
    if (isActive) {
        if (!hapticSpayed.value) {
            hapticSpayed.value = true
        }
    } else {
        hapticSpayed.value = false
    }
    // Настройка SwipeableActions
    val backgroundColor = MaterialTheme.colors.background
    // Only endActions are set, so the action appears when the card is dragged toward its start and
    // is reported as SWIPE_LEFT. The background is the theme background both before and after the
    // threshold, so only the icon shows activation.
    SwipeableActionsBox(
        state = state,
        endActions = listOf(
            SwipeAction(
                onSwipe = { coroutineScope.launch { onAction(WTaskAction.SWIPE_LEFT) } },
                icon = {
                    Icon(
                        Icons.Filled.History,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 24.dp)
                            .size(if (isActive) activeIconSize else inactiveIconSize),
                        tint = if (isActive) USecondary else UPrimary
                    )
                },
                background = backgroundColor
            )
        ),
        swipeThreshold = 120.dp,
        backgroundUntilSwipeThreshold = MaterialTheme.colors.background
    ) {
        val elevation = dimensionResource(R.dimen.appbar_shadow_compose)
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Both the tap and the swipe call onAction from a coroutine in the card's
                    // remembered scope.
                    coroutineScope.launch { onAction(WTaskAction.TAP) }
                },
            elevation = elevation
        ) {
            Column(Modifier.padding(8.dp)) {
                // A null theme or body becomes empty text rather than being skipped, so every card
                // keeps its two text rows.
                Text(task.theme ?: "", style = MaterialTheme.typography.subtitle1)
                Text(task.body ?: "", style = MaterialTheme.typography.body2)
            }
        }
    }
}
