/*
 * Builds the screen-body lambda that takes scaffold inner padding and renders work tasks inside a
 * pull-to-refresh box. The view model's progress flow drives both the refresh state and the
 * indicator drawn on top. Pulling down triggers PullRefreshLoadTasks for the same view model. An
 * empty list shows a tappable info card wired to LoadTasksAction. Otherwise tasks are grouped by
 * sortDate, ordered by that key, and handed to TasksByDateList to fill a lazy column.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import chop.com.office_sur.rf.WTask
import chop.com.office_sur.ui.theme.components.InfoCard

import java.util.TreeMap

/**
 * Opt-in is needed because pullRefresh, its state and its indicator are experimental Material
 * APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun workTaskListContent(viewModel: WTasksViewModel, list: List<WTask>): @Composable (padding: PaddingValues) -> Unit = { innerPadding ->
    val progress = viewModel.progress.collectAsState()
    val pullRefreshState = rememberPullRefreshState(progress.value, PullRefreshLoadTasks(viewModel))

    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // Scaffold padding is applied first, then a fixed 16dp inset inside it.
        Column(
            Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (list.isEmpty()) {
                // The text says the task list is empty; tapping the card runs LoadTasksAction with
                // this view model.
                InfoCard(text = "Список задач пуст", onClick = LoadTasksAction(viewModel))
            } else {
                // Tasks grouped by their sort date, ordered by date
                val grouped = list.groupBy { it.sortDate }
                // toSortedMap orders groups by the natural ordering of sortDate, so the earliest
                // date's group comes first; the TreeMap copy keeps that order.
                val sortedGroups = TreeMap(grouped.toSortedMap())
                val listState = rememberLazyListState()

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // TasksByDateList adds the headers and cards to this list scope.
                    TasksByDateList(sortedGroups, viewModel)(this)
                }
            }
        }
        // Declared after the column so it draws above the list, centred at the top, and it is
        // shown while progress is true.
        PullRefreshIndicator(progress.value, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}
