/*
 * Draws a short dark-gray horizontal bar: a Divider 44 dp wide and 4 dp thick, set 8 dp down by
 * top padding.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheetGrip() {
    // The width applies to the whole bar, so it stays 44 dp whatever the parent offers.
    Divider(
        modifier = Modifier
            .width(44.dp)
            .padding(top = 8.dp),
        color = Color.DarkGray,
        thickness = 4.dp
    )
}
