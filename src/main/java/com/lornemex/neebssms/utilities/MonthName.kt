package com.lornemex.neebssms.utilities

import java.text.DateFormatSymbols

/** The name of the month numbered 1 (January) to 12 (December). */
fun Int.getMonthName(): String = DateFormatSymbols().months[this - 1]
