/*
 * Builds a shape with 12 dp rounded top corners and square bottom corners, so only the upper edge
 * curves.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

fun bottomSheetShape(): RoundedCornerShape {
    return RoundedCornerShape(
        topStart = 12.dp,
        topEnd = 12.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )
}
