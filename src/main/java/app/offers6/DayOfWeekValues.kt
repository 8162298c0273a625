/*
 * Turns dayNames into DayOfWeek numbers, Monday 1 through Sunday 7.
 */
package app.offers6

import java.time.DayOfWeek

val DayOfWeekSource.dayValues: List<Int>
  get() = dayNames.map { dayName ->
    dayName.parseDayOfWeek()
  }.map { dayOfWeek: DayOfWeek ->
    dayOfWeek.value
  }
