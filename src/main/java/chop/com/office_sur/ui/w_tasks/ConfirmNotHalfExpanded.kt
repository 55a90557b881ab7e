/*
 * Predicate that accepts every modal bottom sheet value except HalfExpanded, returning false only
 * there.
 */
package chop.com.office_sur.ui.w_tasks

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

@ExperimentalMaterialApi
internal val confirmNotHalfExpanded: (v: ModalBottomSheetValue) -> Boolean = { it != ModalBottomSheetValue.HalfExpanded }
