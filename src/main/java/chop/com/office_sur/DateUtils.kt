package chop.com.office_sur

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The parse uses the default locale, so month and day names must match it. Null or unparsable
 * input gives null.
 */
fun strToDate(date: String?, pattern: String): Date? {
    if (date == null) return null
    val df = SimpleDateFormat(pattern, Locale.getDefault())
    return try {
        df.parse(date)
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}

fun changeDateAndTimeFormat(date: String, oldDatePattern: String, newDatePattern: String): String {
    var newStr = date
    // Blank or unparsable input is returned unchanged rather than failing.
    if (date.isBlank()) return newStr
    val oldDateFormat = SimpleDateFormat(oldDatePattern, Locale.getDefault())
    val newDateFormat = SimpleDateFormat(newDatePattern, Locale.getDefault())
    try {
        val d = oldDateFormat.parse(date)
        if (d != null) newStr = newDateFormat.format(d)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return newStr
}
