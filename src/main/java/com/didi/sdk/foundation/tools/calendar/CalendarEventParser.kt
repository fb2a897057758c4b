/*
 * Turns a loosely typed field map with times in seconds into a CalendarEvent in milliseconds. It
 * returns null when a required value is missing or the timeline is invalid. All time fields are
 * read through getLong. The end time falls back to start plus duration, and the reminder lead
 * falls back to the offset alone.
 */
package com.didi.sdk.foundation.tools.calendar

object CalendarEventParser {

    private const val SECOND_TO_MINUTE: Long = 60
    private const val SECOND_TO_MILLIS: Long = 1000

    @JvmStatic
    fun parse(fields: Map<String, Any?>?): CalendarEvent? {
        if (fields == null) {
            return null
        }

        val content = fields["event_content"]?.toString()?.trim() ?: ""
        val notes = fields["event_notes"]?.toString() ?: ""
        val startSeconds = getLong(fields, "event_start") ?: return null
        val endSeconds = getLong(fields, "event_end") ?: run {
            val duration = getLong(fields, "event_duration")
            // The bound keeps start plus duration from overflowing; for example, start 1000 and
            // duration 600 give end 1600.
            if (duration != null && duration > 0 && duration <= Long.MAX_VALUE - startSeconds) {
                startSeconds + duration
            } else {
                return null
            }
        }
        val rememberSeconds = getLong(fields, "remember_timestamp")
        val rememberOffsetSeconds = getLong(fields, "remember_offset")
        val alarmSeconds = when {
            rememberSeconds == null -> null
            (rememberOffsetSeconds ?: 0L) <= rememberSeconds -> {
                rememberSeconds - (rememberOffsetSeconds ?: 0L)
            }
            else -> null
        }

        // Bounding both times by Long.MAX_VALUE / 1000 keeps the millisecond conversion below from
        // overflowing.
        val isInvalidTimeline = content.isEmpty() ||
            startSeconds <= 0 ||
            endSeconds <= startSeconds ||
            startSeconds > Long.MAX_VALUE / SECOND_TO_MILLIS ||
            endSeconds > Long.MAX_VALUE / SECOND_TO_MILLIS ||
            (rememberSeconds != null && (rememberSeconds < 0 || rememberSeconds > startSeconds)) ||
            (rememberOffsetSeconds != null && rememberOffsetSeconds < 0) ||
            (rememberSeconds != null && alarmSeconds == null)
        if (isInvalidTimeline) {
            return null
        }

        // Reminder lead time in minutes, capped at Int.MAX_VALUE
        val reminderMinutes: Int? = if (alarmSeconds != null) {
            ((startSeconds - alarmSeconds) / SECOND_TO_MINUTE)
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()
        } else {
            // Without a remember timestamp only the offset is used, so 600 seconds gives 10
            // minutes; integer division drops leftover seconds.
            rememberOffsetSeconds?.let { (it / SECOND_TO_MINUTE).coerceAtMost(Int.MAX_VALUE.toLong()).toInt() }
        }

        return CalendarEvent(
            title = content,
            notes = notes,
            startMs = startSeconds * SECOND_TO_MILLIS,
            endMs = endSeconds * SECOND_TO_MILLIS,
            reminderMinutes = reminderMinutes
        )
    }

    /**
     * toLong truncates doubles, while a string with a fraction or other text gives null.
     */
    private fun getLong(fields: Map<String, Any?>, key: String): Long? {
        return when (val value = fields[key]) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }
}
