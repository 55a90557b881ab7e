/*
 * Draws a text field whose value is owned by the caller, with a trailing close button that calls
 * onClear. The field never empties itself, so the caller must reset editText in onClear.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun InputTextCleanable(
    editLabel: String,
    editText: String,
    editable: Boolean,
    singleLine: Boolean = true,
    modifier: Modifier,
    onClear:()->Unit,
    onEditChange:(String)->Unit
){
    // singleLine defaults to true. The close button stays active even when editable is false, so
    // onClear can fire on a read-only field.
    TextField(
        value = editText,
        onValueChange=onEditChange,
        modifier = modifier,
        readOnly = !editable,
        label={ Text(editLabel) },
        trailingIcon = {
            IconButton(
                onClick = { onClear() },
                content = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close icon"
                    )
                }
            )
        },
        singleLine = singleLine,
    )
}
