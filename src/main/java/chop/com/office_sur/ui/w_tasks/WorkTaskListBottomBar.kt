/*
 * Draws a bottom app bar whose single button opens the filter bottom sheet and shows how many
 * tasks are in the given list. The caller supplies the coroutine scope and the sheet state it
 * controls.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chop.com.office_sur.rf.WTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun WorkTaskListBottomBar(coroutineScope: CoroutineScope, modalSheetState: ModalBottomSheetState, list: List<WTask>) {

    BottomAppBar {
        // show() is a suspending function, so it has to be launched in the given scope rather than
        // called directly from the click handler.
        Button(onClick = { coroutineScope.launch { modalSheetState.show() } }) {
            Icon(imageVector = Icons.Filled.FilterAlt, contentDescription = "Фильтр")
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = "Найдено задач: ${list.size}",
                style = MaterialTheme.typography.body1
            )
        }
    }
}
