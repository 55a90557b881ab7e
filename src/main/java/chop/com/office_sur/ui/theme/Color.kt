/*
 * Brand colours in ARGB hex. TransparentGray has an alpha byte of 0x80, so it is about half
 * transparent.
 */
package chop.com.office_sur.ui.theme

import androidx.compose.ui.graphics.Color

val UPrimary: Color = Color(0xFF0C6D92L)

val UPrimaryDark: Color = Color(0xFF185574L)

val USecondary: Color = Color(0xFFC62E29L)

val USecondaryDark: Color = Color(0xFFAE1A1AL)

val TransparentGray: Color = Color(0x801C1B1FL)
