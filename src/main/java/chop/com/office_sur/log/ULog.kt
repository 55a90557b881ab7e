package chop.com.office_sur.log

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Logs to Logcat and keeps the last lines in memory for the developer "Лог" dialog.
 */
object ULog {
    private const val MAX_LINES = 500
    private val lines = ArrayDeque<String>()
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    /**
     * A copy, oldest line first, so readers never see the list change under them.
     */
    val log: List<String>
        get() = synchronized(lines) { lines.toList() }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        synchronized(lines) {
            // The oldest line goes once the bound is reached.
            if (lines.size >= MAX_LINES) lines.removeFirst()
            lines.addLast("${timeFormat.format(Date())} $tag: $msg")
        }
    }
}
