/*
 * Lays out a screen header as one full-width row: the back button from ToolbarBackButton, then the
 * title in the theme's h6 style, both centred vertically with 8 dp between them.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A title with a back arrow before it; the arrow only calls onBack.
 */
@Composable
fun TopBarBack(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is placed first, so it sits at the row's start and the title follows it.
        ToolbarBackButton(onBack)
        Text(text = title, style = MaterialTheme.typography.h6)
    }
}
