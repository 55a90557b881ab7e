/*
 * Holds the startup screen's button label, drawn in the theme's onPrimary colour and body1 style
 * so it contrasts with a primary-coloured button.
 */
package chop.com.office_sur.ui.startup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object StartupButtonLabels {
  // Label of the continue button on the startup screen
  internal val continueLabel: @Composable RowScope.() -> Unit = {
    Text(
        "Продолжить",
        color = MaterialTheme.colors.onPrimary,
        style = MaterialTheme.typography.body1
    )
  }
}
