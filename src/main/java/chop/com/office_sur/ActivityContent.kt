/*
 * Builds the activity's root screen: a full-size surface that polls the activity's params, shows a
 * progress indicator while the view model's progress flag is true, shows each non-blank success,
 * error or warning message as a toast, and then draws the activity's office root UI.
 */
package chop.com.office_sur

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import chop.com.office_sur.ui.theme.components.SimpleProgress
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.delay

@Composable
fun ActivityContent(activity: NavigationActivity) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.background
    ) {
        // The constant key keeps this loop running across recompositions until the effect leaves
        // composition. Each pass waits 500 ms first, so processParams first runs half a second
        // after entry.
        LaunchedEffect("params") {
            while (true) {
                delay(500)
                activity.processParams()
            }
        }

        val progress: Boolean? by activity.viewModel.progress.collectAsState()
        if (progress == true) {
            SimpleProgress()
        }
        val successMessage: String? by activity.viewModel.successMessage.collectAsState()
        val errorMessage: String? by activity.viewModel.errorMessage.collectAsState()
        val warningMessage: String? by activity.viewModel.warningMessage.collectAsState()

        // Each message is cleared right after its toast is shown. Without that, a recomposition
        // while the flow still held the text would show the toast again.
        if (!successMessage.isNullOrBlank()) {
            Toasty.success(activity, successMessage!!).show()
            activity.viewModel.clearSuccessMessage()
        }
        if (!errorMessage.isNullOrBlank()) {
            Toasty.error(activity, errorMessage!!).show()
            activity.viewModel.clearErrorMessage()
        }
        if (!warningMessage.isNullOrBlank()) {
            Toasty.warning(activity, warningMessage!!).show()
            activity.viewModel.clearWarningMessage()
        }
        activity.OfficeRoot()
    }
}
