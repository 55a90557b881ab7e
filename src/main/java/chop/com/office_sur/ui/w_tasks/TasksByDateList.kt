/*
 * Fills a lazy column with tasks grouped by date, adding one sticky header per date followed by
 * that date's task cards. Taps and left swipes on a card are sent to the shared view model.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chop.com.office_sur.rf.WTask
import chop.com.office_sur.ui.theme.components.DateHeader
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeMap

class TasksByDateList(
    private val tree: TreeMap<Long, List<WTask>>,
    private val viewModel: WTasksViewModel
) : (LazyListScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyColumn: LazyListScope) {
        // TreeMap iterates keys in ascending order, so the negated keys put newer dates first; for
        // example, keys -200 and -100 give timestamp 200 before timestamp 100.
        tree.forEach { date ->
            // keys hold negated timestamps
            lazyColumn.stickyHeader {
                // The formatter is built inside the header composable, so a new one is made each
                // time the header is composed; the RU tag gives Russian day and month names.
                val formatter = SimpleDateFormat("EEEE dd MMMM yyyy", Locale.forLanguageTag("RU"))
                DateHeader(formatter.format(-date.key))
            }

            val items = date.value
            lazyColumn.itemsIndexed(items) { _, item ->

                EventCard(item) { action ->

                    when (action) {
                        WTaskAction.TAP -> {
                            // The task is loaded before the page is switched to EDIT.
                            viewModel.loadTask(item.id)
                            viewModel.setPage(WTasksPage.EDIT)
                        }
                        WTaskAction.SWIPE_LEFT -> {
                            viewModel.loadHistory(item.id)
                        }
                        else -> {

                        }
                    }
                }
                // Adds 8 dp of space after every card, including the last one of each date.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}
