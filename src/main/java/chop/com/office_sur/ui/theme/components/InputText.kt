/*
 * Wraps a Material TextField behind plain flags: a null text shows as empty, multiLine turns off
 * single-line mode, and editable false makes it read-only.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun InputText(editLabel: String, editText: String?, editable: Boolean, multiLine: Boolean, modifier: Modifier, onEditChange: (String) -> Unit) {
    TextField(
        value = editText ?: "",
        singleLine = !multiLine,
        readOnly = !editable,
        label = { Text(editLabel) },
        isError = false,
        modifier = modifier,
        onValueChange = onEditChange,
    )
}
