/*
 * Turns a permission check or a permission-request result into a single granted flag.
 */
package chop.com.office_sur.ui.startup

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

fun Context.isPermissionGranted(permission: String): Boolean = ContextCompat.checkSelfPermission(
  this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Reads only the first entry, and an empty result array counts as denied.
 */
fun IntArray.isPermissionGranted(): Boolean = if (isEmpty()) false else this[0] ==
    PackageManager.PERMISSION_GRANTED
