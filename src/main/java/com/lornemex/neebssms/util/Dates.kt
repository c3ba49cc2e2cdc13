package com.lornemex.neebssms.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Every day from start to end, both included; the dates are "yyyy-MM-dd" as the calendar events give them. */
fun getDates(start: String, end: String): Iterable<Date> {
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val day = Calendar.getInstance()
    day.time = format.parse(start)!!
    val last = format.parse(end)!!
    val dates = ArrayList<Date>()
    while (!day.time.after(last)) {
        dates.add(day.time)
        day.add(Calendar.DAY_OF_MONTH, 1)
    }
    return dates
}
