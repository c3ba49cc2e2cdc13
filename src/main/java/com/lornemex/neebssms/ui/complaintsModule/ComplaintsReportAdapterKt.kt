package com.lornemex.neebssms.ui.complaintsModule

import java.text.SimpleDateFormat
import java.util.Locale

// Formats a "yyyy-MM-dd HH:mm:ss" timestamp as a 12-hour time of day.
fun String?.parseDate(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    // Throws on null or text that doesn't match; only the time is kept, e.g. 13:05:00 becomes
    // "01:05 PM" in an English locale.
    val date = inputFormat.parse(this!!)
    return outputFormat.format(date!!)
}
