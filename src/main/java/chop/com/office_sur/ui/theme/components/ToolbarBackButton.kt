/*
 * Back-arrow icon button for a toolbar. It forwards clicks to the caller's callback and adds
 * vertical padding.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ToolbarBackButton(onButtonClick: () -> Unit) {
    // Only top and bottom are padded, so horizontal spacing comes from the toolbar's layout.
    IconButton(
        onClick = onButtonClick,
        modifier = Modifier.padding(top = 16.dp, bottom = 16.dp)
    ) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
