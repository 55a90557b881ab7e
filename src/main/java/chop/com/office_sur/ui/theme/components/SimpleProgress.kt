/*
 * Shows a blocking modal dialog with a centred spinner. The user cannot close it, so the caller
 * hides it by removing it from composition.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun SimpleProgress() {
    // Both dismiss options are off and onDismissRequest does nothing, so neither back press nor an
    // outside tap closes it.
    Dialog(
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false
        ), onDismissRequest = { }) {
        // fillMaxSize then wrapContentSize centres the spinner at its own size.
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.Center)
        )
    }
}
