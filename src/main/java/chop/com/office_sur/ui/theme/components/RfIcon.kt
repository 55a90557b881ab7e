package chop.com.office_sur.ui.theme.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A button's icon: the text beside it says what the button does, so the icon has no description.
 */
@Composable
fun rfIcon(vector: ImageVector) {
    Icon(imageVector = vector, contentDescription = null)
}
