package com.ellato.app.funds

import java.text.SimpleDateFormat
import java.util.Locale

/** Shows the times the server sends ("HH:mm" or "HH:mm:ss") as "hh:mm AM". */
object DateFormatter {
    fun formatTime(raw: String): String {
        val time = listOf("HH:mm:ss", "HH:mm").firstNotNullOfOrNull { pattern ->
            runCatching { SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(raw) }.getOrNull()
        } ?: return raw
        return SimpleDateFormat("hh:mm a", Locale.US).format(time)
    }
}
