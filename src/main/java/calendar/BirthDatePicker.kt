/*
 * Builds a bottom-sheet style birth date picker in Compose, plus a Sunday-first weekday numbering.
 * Two remembered states drive the picker. viewingDate is the month on display; the year row, the
 * month row, their arrows and the calendar grid all read and move it. selectedDate is set only by
 * an accepted tap on the grid, and it feeds the confirm button, which passes it to onDateSelected.
 * Every path that moves viewingDate keeps its year between firstYear and the current year.
 */
package calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.divider.AppButton

import rt.Calendar
import sysnify.com.luckyrelationshop.R

import theme.AppTheme

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The default date is today moved to January, keeping the day of month. With the default yearRange
 * of 122, the year list holds 123 years ending at the current year.
 */
@Composable
internal fun BirthDatePicker(
    title: String = stringResource(id = R.string.tsmc_birthday_date_picker_title),
    date: LocalDate? = LocalDate.now().withMonth(1),
    yearRange: Int = 122,
    onDateSelected: (LocalDate?) -> Unit
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .background(colorResource(id = R.color.swiftly_theme_surface_high))
            .padding(16.dp)
    ) {
        // remember has no key, so a different date passed on a later recomposition does not reset
        // either state. selectedDate may stay null, but viewingDate is never null, and falls back
        // to January of the current year.
        var selectedDate by remember { mutableStateOf(date) }
        var viewingDate by remember { mutableStateOf(date ?: LocalDate.now().withMonth(1)) }

        // Oldest selectable year; the list runs from it up to the current year
        val firstYear = LocalDate.now().year - yearRange
        // The list holds yearRange + 1 strings from firstYear up to the current year. For example,
        // yearRange 2 gives the years two back, one back and the current one. So a year's index is
        // its value minus firstYear, the same sum used for initialSelectedItemIndex below.
        val yearsList = arrayListOf("$firstYear")
        for (i in 1..yearRange) {
            yearsList.add("${firstYear + i}")
        }

        // Index 0 is January, which matches the withMonth(index + 1) and monthValue - 1
        // conversions used by the month row.
        val monthsList = arrayListOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

        // Used as dp for the title box height.
        val height = 50

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = title,
                modifier = Modifier.wrapContentSize().padding(bottom = 8.dp),
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
        }
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
            color = AppTheme.colors.stroke
        )
        Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            // The selected label is parsed back to an Int year. withYear keeps month and day, but
            // moves February 29 to February 28 when the new year is not a leap year.
            SnappingLazyRow(
                onSelectionChanged = { index, value ->
                    viewingDate = viewingDate.withYear(value.toInt())
                },
                arrayOfItems = yearsList,
                initialSelectedItemIndex = viewingDate.year - firstYear,
                visibleItems = 6f
            ) { _, label, _ ->
                Text(text = label)
            }

            // Previous-year arrow. It stops at firstYear, so viewingDate can never drop below the
            // first entry of yearsList.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterStart)
                    .background(colorResource(id = R.color.swiftly_theme_surface_high))
                    .clickable { if (viewingDate.year > firstYear) viewingDate = viewingDate.minusYears(1) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.swiftly_theme_ic_chevron),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize().padding(8.dp).rotate(180f),
                    tint = AppTheme.colors.textPrimary
                )
            }
            // Next-year arrow. It allows a step only while the year is below the current year, so
            // the largest year reachable is the current one. The month is not checked.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterEnd)
                    .background(colorResource(id = R.color.swiftly_theme_surface_high))
                    .clickable { if (viewingDate.year < LocalDate.now().year) viewingDate = viewingDate.plusYears(1) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.swiftly_theme_ic_chevron),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize().padding(8.dp),
                    tint = AppTheme.colors.textPrimary
                )
            }
        }
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
            color = AppTheme.colors.stroke
        )
        Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            // The row index, not the label, sets the month. withMonth clamps the day, so January
            // 31 becomes the last day of February.
            SnappingLazyRow(
                onSelectionChanged = { index, value ->
                    viewingDate = viewingDate.withMonth(index + 1)
                },
                arrayOfItems = monthsList,
                initialSelectedItemIndex = viewingDate.monthValue - 1,
                visibleItems = 6f
            ) { _, label, _ ->
                Text(text = label)
            }

            Box(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterStart)
                    .background(colorResource(id = R.color.swiftly_theme_surface_high))
                    .clickable {
                        // The previous month is applied only when it lands in firstYear or
                        // later, so this arrow reaches firstYear, as the year
                        // arrow can.
                        if (viewingDate.minusMonths(1).year >= firstYear) viewingDate = viewingDate.minusMonths(1)
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.swiftly_theme_ic_chevron),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize().padding(8.dp).rotate(180f),
                    tint = AppTheme.colors.textPrimary
                )
            }
            // Next-month arrow. The step is taken only if the result stays within the current
            // year. December of last year may move to January of this year, but December of this
            // year cannot move forward.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterEnd)
                    .background(colorResource(id = R.color.swiftly_theme_surface_high))
                    .clickable {
                        if (viewingDate.plusMonths(1).year <= LocalDate.now().year) viewingDate = viewingDate.plusMonths(1)
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.swiftly_theme_ic_chevron),
                    contentDescription = null,
                    modifier = Modifier.wrapContentSize().padding(8.dp),
                    tint = AppTheme.colors.textPrimary
                )
            }
        }
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
            color = AppTheme.colors.stroke
        )
        // Only past or current dates within the year range can be picked
        Calendar(
            onLocalDateSelectedValidator = { date ->
                if (!date.isAfter(LocalDate.now()) && date.year >= firstYear) {
                    // Moving viewingDate to the tapped date as well keeps the month shown in sync
                    // with the accepted pick.
                    viewingDate = date
                    selectedDate = date
                    true
                } else {
                    // Returning false tells Calendar the tap was refused, so selectedDate keeps
                    // its earlier value.
                    false
                }
            },
            dateMonthToDisplay = viewingDate
        ) { day: LocalDate, _, _, _ ->
            Text(text = day.dayOfMonth.toString())
        }
        // The button stays disabled, iconless and centred until a date is picked. onClick still
        // guards against null with let.
        AppButton(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            enabled = selectedDate != null,
            icon = if (selectedDate != null) painterResource(id = R.drawable.ic_check_mark) else null,
            iconVisible = selectedDate != null,
            iconTint = ColorFilter.tint(AppTheme.colors.onPrimary),
            arrangement = if (selectedDate == null) Arrangement.Center else Arrangement.SpaceBetween,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.primary,
                contentColor = AppTheme.colors.onPrimary,
                disabledBackgroundColor = AppTheme.colors.disabledBackground,
                disabledContentColor = AppTheme.colors.disabledContent
            ),
            onClick = { selectedDate?.let { onDateSelected(it) } }
        ) {
            // The pattern gives the full month name in the default locale, a two-digit day and the
            // year, so day 5 of March prints as March 05 followed by the year.
            val formatter = DateTimeFormatter.ofPattern("MMMM dd yyyy")
            Text(
                text = when (selectedDate) {
                    // Shown while no date is picked, in place of the formatted date.
                    null -> stringResource(id = R.string.tsmc_birthday_date_picker_cta_inactive)
                    else -> formatter.format(selectedDate)
                },
                color = AppTheme.colors.onPrimary,
                fontWeight = FontWeight.SemiBold,
                fontSize = 17.sp
            )
        }
    }

}


/**
 * Numbers weekdays from Sunday as 0 to Saturday as 6. This differs from DayOfWeek.getValue, which
 * gives Monday 1 and Sunday 7. The when covers every enum constant, so no else branch is needed.
 */
fun DayOfWeek.dayOfWeekNumber(): Int {
    return when (this) {
        DayOfWeek.SUNDAY -> 0
        DayOfWeek.MONDAY -> 1
        DayOfWeek.TUESDAY -> 2
        DayOfWeek.WEDNESDAY -> 3
        DayOfWeek.THURSDAY -> 4
        DayOfWeek.FRIDAY -> 5
        DayOfWeek.SATURDAY -> 6
    }
}
