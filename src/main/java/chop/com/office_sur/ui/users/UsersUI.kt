/*
 * Shows workers as cards sorted by full name, with pull-to-refresh and a bottom-bar checkbox that
 * limits the list to registered workers. Data flows one way: the view model's LiveData is observed
 * as Compose state, and user actions (pull, tapping the empty-list card, toggling the checkbox)
 * call back into the view model, whose updates trigger recomposition. Each worker is paired with
 * an activity item by ID, and UserCard turns registration plus that item into a status line.
 * Errors arrive as one-off messages that are shown as a toast and then cleared.
 */
package chop.com.office_sur.ui.users

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import chop.com.office_sur.R
import chop.com.office_sur.UsersViewModel
import chop.com.office_sur.rf.RFActivityItem
import chop.com.office_sur.rf.WTaskWorker
import chop.com.office_sur.ui.theme.components.InfoCard
import es.dmoral.toasty.Toasty

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UsersUI(viewModel: UsersViewModel) {

    val ctx = LocalContext.current

    // Одноразовая инициализация
    LaunchedEffect("Load") {
        // The key is a constant, so this runs once each time the screen enters composition and not
        // on recompositions. Leaving and re-entering the screen loads again.
        viewModel.loadAll()
    }

    // ---- Ошибка (событие) ----
    val errorMsg by viewModel.errorMessage.observeAsState()
    // The toast fires during composition. Clearing the message keeps it from being shown again on
    // the next recomposition while the LiveData still holds it. Null or blank messages are
    // ignored.
    errorMsg?.takeIf { it.isNotBlank() }?.let { msg ->
        Toasty.error(ctx, msg).show()
        viewModel.clearErrorMessage()
    }

    // ---- Стейты из ViewModel ----
    val isOnline by viewModel.online.observeAsState()      // Boolean?
    val list: List<WTaskWorker>? by viewModel.users.observeAsState()
    val activity: List<RFActivityItem>? by viewModel.usersActivity.observeAsState()
    // Until progress has a value, the indicator is treated as idle.
    val isRefreshing = viewModel.progress.observeAsState().value ?: false

    // ---- Pull To Refresh ----
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { viewModel.loadAll() }
    )

    // The filter checkbox is checked only when online is exactly true. A null value shows it
    // unchecked.
    Scaffold(
        bottomBar = {
            BottomAppBar {
                // фильтр "только онлайн"
                Checkbox(
                    checked = isOnline == true,
                    onCheckedChange = { viewModel.setOnline(it) }
                )
                Text(text = "только онлайн")
            }
        }
    ) { innerPadding ->

        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The delegated property is copied to a local so that the null check below
                // smart-casts it.
                val data = list
                // The hint card appears both before the first load, when the value is null, and
                // for an empty result. Tapping it reloads.
                if (data.isNullOrEmpty()) {
                    // Пусто: показываем карточку-подсказку с перезагрузкой по нажатию
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        InfoCard(
                            text = "Список пользователей пуст",
                            onClick = { viewModel.loadAll() }
                        )
                    }

                } else {
                    // Есть список — рисуем карточки
                    // Сортировка по ФИО
                    val sorted = data.sortedBy { it.fullName }

                    // A plain scrolling Column composes every card at once. The sortedBy above
                    // places workers whose fullName is null first.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(12.dp))
                        // For each worker, the activity list is scanned linearly and the first
                        // item with a matching ID is used. The filter runs after that lookup. For
                        // example, with the checkbox on, an unregistered worker is skipped. With
                        // it off or unset, every worker is drawn.
                        sorted.forEach { worker ->
                            val ra = activity?.firstOrNull { it.getID() == worker.id }
                            // если включён фильтр "только онлайн" и не registered — пропускаем
                            if (isOnline == true && !worker.registered) return@forEach
                            UserCard(worker = worker, activity = ra)
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                }
            }

            // The indicator is declared after the Column in the same Box, so it is drawn on top of
            // the list at the top edge.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Draws one worker as a card with name, post, a divider and a status caption. The card's shadow
 * comes from a dimension resource.
 */
@Composable
private fun UserCard(
    worker: WTaskWorker,
    activity: RFActivityItem?
) {
    val elevation = dimensionResource(R.dimen.appbar_shadow_compose)

    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = elevation
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null or blank name omits the row entirely rather than leaving an empty line. The
            // post below follows the same rule.
            val fullName = worker.fullName ?: ""
            if (fullName.isNotBlank()) {
                Text(
                    text = fullName,
                    style = MaterialTheme.typography.body1
                )
            }

            val post = worker.userPostDisplay ?: ""
            if (post.isNotBlank()) {
                Text(
                    text = post,
                    style = MaterialTheme.typography.subtitle2
                )
            }

            Divider()

            // Status depends first on registration. A registered worker with activity shows
            // "онлайн до" plus its expire value, and a registered worker without activity shows
            // "онлайн". An unregistered worker shows "оффлайн" even if an activity item matched.
            val status = when {
                worker.registered && activity != null -> "онлайн до ${activity.expire}"
                worker.registered -> "онлайн"
                else -> "оффлайн"
            }
            Text(
                text = status,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
