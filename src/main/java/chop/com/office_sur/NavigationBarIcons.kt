/*
 * Two composable lambdas for navigation icons in a top bar. The menu icon uses the app-name string
 * resource as its description. The back arrow is tinted white and has no content description.
 */
package chop.com.office_sur

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

internal val menuIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Menu, stringResource(R.string.app_name))
}

internal val backArrowIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBack, tint = Color.White, contentDescription = null)
}
