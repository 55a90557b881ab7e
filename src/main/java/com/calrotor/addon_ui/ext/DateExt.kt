/*
 * Reads the year, month or day of a Date through a new Calendar in the default time zone and
 * locale.
 */
package com.calrotor.addon_ui.ext

import java.util.Calendar
import java.util.Date

fun Date.extractYear(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar[Calendar.YEAR]
}

fun Date.extractMonth(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Calendar.MONTH counts from zero, so a January date returns 0.
    return calendar[Calendar.MONTH]
}

fun Date.extractDay(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar[Calendar.DAY_OF_MONTH]
}
