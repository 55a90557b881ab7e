/*
 * Wraps content in MaterialTheme with the shared typography and shapes. It picks the dark or light
 * palette from the system setting unless the caller passes darkTheme.
 */
package chop.com.office_sur.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Both palettes take the same four brand colours positionally as primary, primaryVariant,
 * secondary and secondaryVariant, so only the library defaults differ.
 */
private val DarkColorPalette: Colors = darkColors(
      UPrimary, UPrimaryDark, USecondary, USecondaryDark
  )

private val LightColorPalette: Colors = lightColors(
      UPrimary, UPrimaryDark, USecondary, USecondaryDark
  )

@Composable
fun UraganTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable (() -> Unit)) {
  val colors = if(darkTheme) {
    DarkColorPalette
  } else {
    LightColorPalette
  }

  MaterialTheme(
    colors = colors,
    typography = Typography,
    shapes = Shapes,
    content = content
  )
}
