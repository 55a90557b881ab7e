/*
 * Shows two buttons, centered and spaced 16 dp apart. Both report through the single onAction
 * callback: true means confirm and false means clear. Only the confirm button can be disabled.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ButtonRow(
    confirmEnabled: Boolean,
    onAction: (Boolean) -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        modifier = Modifier.fillMaxWidth())
    {
        // Sends true. While confirmEnabled is false, the button ignores taps.
        Button(
            {onAction(true)},
            enabled = confirmEnabled    //Indica botón activado o desactivado
        ) {
            Text("Confirmar")
        }

        // Always enabled. Sends false so the caller can tell it apart from confirm.
        Button(
            {onAction(false)}
        ) {
            Text("Borrar")
        }
    }
}
