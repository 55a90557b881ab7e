/*
 * Shows a caption and two buttons with the formatted date and time, and lets the user change
 * either part through the platform date and time picker dialogs. Both dialogs are built on each
 * composition and write into one Calendar seeded with the current value. Each picker changes only
 * its own fields, then hands the whole new Date to onChange.
 */
package chop.com.office_sur.ui.theme.components

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.calrotor.addon_ui.ext.extractDay
import com.calrotor.addon_ui.ext.extractMonth
import com.calrotor.addon_ui.ext.extractYear
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun DateTimeEdit(caption: String, date: Date, editable: Boolean, onChange: (d: Date) -> Unit) {

    // Formatting uses the device's default locale: day.month.year for the date and 24-hour
    // hours:minutes for the time.
    val dt = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
    val tm = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    val context = LocalContext.current
    val calendar = Calendar.getInstance()

    // Seeding the calendar with the incoming value means a date pick keeps the old time of day,
    // and a time pick keeps the old day.
    calendar.time = date

    val datePickerDialog = DatePickerDialog(
        context,
        { _, y: Int, m: Int, d: Int ->
            calendar.set(Calendar.YEAR, y)
            // The month in the picker callback is zero-based like Calendar.MONTH, so it is stored
            // without adjustment.
            calendar.set(Calendar.MONTH, m)
            calendar.set(Calendar.DAY_OF_MONTH, d)
            onChange(calendar.time)
        }, date.extractYear(), date.extractMonth(), date.extractDay()
    )

    val timePickerDialog = TimePickerDialog(
        context, { _, h: Int, n: Int ->
            calendar.set(Calendar.HOUR_OF_DAY, h)
            // Seconds and milliseconds are left as they were, so picking 09:05 on a value at
            // 14:30:45 gives 09:05:45 on the same day.
            calendar.set(Calendar.MINUTE, n)
            onChange(calendar.time)
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true

    )

    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(text = caption, style = MaterialTheme.typography.body1)

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start), verticalAlignment = Alignment.Top) {
            // When editable is false, the button is still shown and clickable, but the click opens
            // nothing.
            Button(onClick = { if (editable) datePickerDialog.show() }, modifier = Modifier.weight(1f)) {
                Text(dt)
            }
            Button(onClick = { if (editable) timePickerDialog.show() }, modifier = Modifier.weight(1f)) {
                Text(tm)
            }
        }
    }
}
