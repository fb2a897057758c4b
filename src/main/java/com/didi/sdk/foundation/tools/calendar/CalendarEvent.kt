package com.didi.sdk.foundation.tools.calendar

/** A calendar entry to add: times in ms; reminderMinutes before the start, or none. */
data class CalendarEvent(
    val title: String,
    val notes: String,
    val startMs: Long,
    val endMs: Long,
    val reminderMinutes: Int?
)
