/*
 * Draws a full-width subtitle row with a back-arrow button followed by the given text in the
 * theme's h6 style. Tapping the button starts a coroutine that asks the view model to switch to
 * backPage.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * @param text -  текст заголовка
 * @param viewModel - класс с помощью которого выполняется переключение страниц
 * @param backPage - страница на которую выполняется переключение при нажатии на кнопку назад
 * */
@Composable
fun WorkTaskSubTitle(text: String, viewModel: WTasksViewModel, backPage: WTasksPage) {
    // This scope belongs to the composition, so a page switch still running is cancelled if this
    // row leaves the screen.
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click handler returns at once because setPage runs in the launched coroutine. The
        // null content description means accessibility services do not announce the arrow.
        IconButton(
            onClick = {
                scope.launch { viewModel.setPage(backPage) }
            },
            content = {
                Icon(
                    modifier = Modifier
                        .scale(1.2f),
                    imageVector = Icons.Rounded.ArrowBack,
                    contentDescription = null
                )
            }
        )
        // The title sits 8dp after the button and is centred vertically with it.
        Text(text = text, style = MaterialTheme.typography.h6)
    }

}
