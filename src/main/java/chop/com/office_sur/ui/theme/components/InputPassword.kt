/*
 * Draws a single-line password field whose text is held by the caller: each edit goes to
 * onEditChange, and the field shows whatever editText is passed back. A trailing eye button flips
 * a local visibility flag, which picks both the icon and whether the text is masked.
 */
package chop.com.office_sur.ui.theme.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

@Composable
fun InputPassword(editLabel: String, editText: String, editable: Boolean, modifier: Modifier, onEditChange:(String)->Unit){
    // Saved with rememberSaveable, so the shown or hidden choice survives recomposition and
    // configuration changes such as rotation; it starts hidden.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // When editable is false the field is read-only, yet the visibility toggle still works, since
    // it only changes local state.
    TextField(
        value = editText,
        onValueChange = onEditChange,
        modifier = modifier,
        readOnly = !editable,
        label={ Text(editLabel) },
        trailingIcon = {
            val image = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
            val description = if (passwordVisible) "Скрыть пароль" else "Показать пароль"
            IconButton(onClick = {passwordVisible=!passwordVisible}){
                Icon(imageVector = image, contentDescription = description)
            }
        },
        visualTransformation = if(passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        singleLine = true
    )
}
