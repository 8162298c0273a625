/*
 * Draws a month grid of selectable days: a header row of weekday letters, then six rows of seven
 * cells starting on or before the first of the given month. The selection lives in remembered
 * local state, begins at today's date and changes only when the caller's validator accepts a
 * clicked date. Each cell uses DayText by default, or the caller's dayContent inside a clickable
 * box.
 */
package rt

import androidx.compose.foundation.clickable
import calendar.dayOfWeekNumber
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import androidx.compose.ui.graphics.Color

import java.time.LocalDate

@Composable
fun Calendar(
    onLocalDateSelectedValidator: (LocalDate) -> Boolean,
    dateMonthToDisplay: LocalDate,
    width: Dp = 50.dp,
    height: Dp = 50.dp,
    dayContent: (@Composable (date: LocalDate, dayName: String, isSelected: Boolean, isCurrentMonth: Boolean) -> Unit)? = null
) {
    // Kept across recompositions and not reset when dateMonthToDisplay changes, so the selection
    // may lie outside the month shown.
    val selectedDate = remember { mutableStateOf(LocalDate.now()) }

    BoxWithConstraints(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // Seven equal columns, e.g. 350dp of available width gives 50dp per cell.
        val dayWidth = maxWidth / 7
        val firstDayOfMonth = dateMonthToDisplay.withDayOfMonth(1)
        // Example: a weekday number of 3 starts the grid three days before the first; with 0 the
        // first row holds only days of the previous month.
        val firstWeekday = firstDayOfMonth.dayOfWeek.dayOfWeekNumber()
        // The grid starts before the first of the month; a whole week back when its weekday number is 0
        var firstSundayDayOfWeek = LocalDate.from(firstDayOfMonth.minusDays((if (firstWeekday == 0) 7 else firstWeekday).toLong()))

        Column {

            Row(modifier = Modifier.fillMaxWidth()) {
                for (dayName in listOf("S", "M", "T", "W", "Th", "F", "S")) {
                    Text(text = dayName, width = dayWidth, height = height)
                }
            }

            // Six rows of seven cover 42 days, enough for any month because the grid starts at
            // most seven days before the first.
            repeat(6) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    repeat(7) {
                        // A fresh val per cell, so each click lambda keeps its own date instead of
                        // the var that keeps advancing.
                        val dayDate = LocalDate.from(firstSundayDayOfWeek)
                        // False for the leading and trailing days of neighbouring months, which
                        // get DarkGray instead of Black.
                        val bool = dayDate.month == dateMonthToDisplay.month

                        // A rejected date leaves the previous selection unchanged.
                        val onClick = {
                            if (onLocalDateSelectedValidator(dayDate)) {
                                selectedDate.value = dayDate
                            }
                        }
                        if (dayContent == null) {
                            DayText(
                                text = dayDate.dayOfMonth.toString(),
                                width = dayWidth,
                                height = height,
                                active = selectedDate.value.isEqual(dayDate),
                                backgroundColor = if (bool) Color.Black else Color.DarkGray,
                                onClick = {
                                    onClick()
                                }
                            )
                        } else {
                            Box(
                                modifier = Modifier.size(dayWidth, height).clickable {
                                    onClick()
                                }, contentAlignment = Alignment.Center) {
                                dayContent(
                                    dayDate,
                                    dayDate.dayOfMonth.toString(),
                                    selectedDate.value.isEqual(dayDate),
                                    bool
                                )
                            }
                        }
                        // Advanced after each cell, so every row continues from the day after the
                        // previous row ended.
                        firstSundayDayOfWeek = firstSundayDayOfWeek.plusDays(1)
                    }
                }
            }
        }
    }
}
