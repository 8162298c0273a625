/*
 * Builds a vertical week table of opening hours, made of rows that each hold a day label and a
 * time text, all created in code. Colors, spacing and font size are read once from the view's
 * styled attributes, with resource defaults, and the setters can replace them. populateHours
 * rebuilds every row from a map of day to time ranges and colors the current day by whether the
 * store is open. The gaps between rows come from half-spacing margins applied as each row is
 * added.
 */
package com.caltano.tsmc.storedirectory

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import util.ContextUtils
import dv.ViewUtils
import app.store2.TimeRange
import sysnify.com.luckyrelationshop.R
import app.store4.formatTimeRange
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Collections
import kotlin.math.roundToInt

class TSMCStoreDirectoryHoursLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * positiveColor marks the current day when the store is open, closedColor marks it when
     * closed, and defaultColor is used for every other day.
     */
    private var positiveColor = 0
    private var closedColor = 0
    private var defaultColor = 0

    private var spacing = 0f
    private var fontSize = 0f

    init {
        orientation = VERTICAL
        with(
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.StoreDirectoryHoursLayout,
                0,
                0
            )
        ) {
            // Each attribute is read by styleable index with a resource fallback, and finally
            // recycles the TypedArray even if a read throws.
            try {
                positiveColor = getColor(
                    3,
                    ContextUtils.getColorCompat(context, R.color.swiftly_storedirectory_store_open)
                )
                closedColor = getColor(
                    2,
                    ContextUtils.getColorCompat(context, R.color.swiftly_storedirectory_store_closed)
                )
                defaultColor = getColor(
                    0,
                    ContextUtils.getColorCompat(context, R.color.swiftly_theme_text_primary)
                )
                spacing = getDimension(
                    4,
                    context.resources.getDimension(
                        R.dimen.swiftly_storedirectory_hours_layout_spacing
                    )
                )
                // The value is divided by density because the textSize setter treats its value
                // as sp. For example, 32px at density 2.0 becomes 16.
                fontSize = getDimension(
                    1,
                    context.resources.getDimension(
                        R.dimen.swiftly_theme_max_normal_text_size
                    )
                ) / context.resources.displayMetrics.density
            } finally {
                recycle()
            }
        }
    }

    private fun addRow(
        day: String,
        time: String,
        textColor: Int
    ) {
        // Builds one horizontal row in which the day label takes a quarter of the width and the
        // end-aligned time takes three quarters; both texts share the row color and fontSize.
        val row = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                applySpacing(this)
            }
            orientation = HORIZONTAL
        }

        val dayText = TextView(context).apply {
            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 0.25f
                gravity = Gravity.START
            }
            text = day
            textSize = fontSize
            setTextColor(textColor)
        }

        val timeText = TextView(context).apply {
            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 0.75f
            }
            textAlignment = TEXT_ALIGNMENT_TEXT_END
            text = time
            textSize = fontSize
            setTextColor(textColor)
        }

        ViewUtils.addAll(row, dayText, timeText)
        addView(row)
    }

    private fun applySpacing(lp: LayoutParams) {
        val halfSpacing = spacing / 2f
        // childCount is checked before the new row is added, so the first row gets only a bottom
        // margin and later rows get a top margin as well. With spacing 10, halves of 5 give a 10
        // px gap between rows. With spacing 5, the half of 2.5 rounds to 3, giving a 6 px gap.
        if (childCount > 0) {
            lp.topMargin = halfSpacing.roundToInt()
        }
        lp.bottomMargin = halfSpacing.roundToInt()
    }

    /**
     * DayOfWeek.values() runs from Monday to Sunday; rotating by one moves Sunday to the front,
     * giving Sunday through Saturday.
     */
    private fun orderedDays(sundayFirst: Boolean) = DayOfWeek.values().toMutableList().also {
        if (sundayFirst) Collections.rotate(it, 1)
    }

    fun populateHours(
        isOpen: Boolean,
        dayIntervals: Map<DayOfWeek, List<TimeRange>>,
        currentDay: DayOfWeek,
        sundayFirst: Boolean = false,
        dayLabelStyle: TextStyle = TextStyle.SHORT
    ) {
        // Old rows are removed first, so each call redraws the whole week.
        removeAllViews()
        val days = orderedDays(sundayFirst)
        for (day in days) {
            val dayStr = day.getDisplayName(dayLabelStyle, context.resources.configuration.locale)
            val intervals = dayIntervals[day]
            // Only the current day is tinted, using the open or closed color according to isOpen.
            // For example, on a Tuesday with isOpen false, Tuesday's rows use closedColor and all
            // other days use defaultColor.
            val day_color = if (currentDay == day) {
                if (isOpen) positiveColor else closedColor
            } else {
                defaultColor
            }
            // A day missing from the map gets one row showing the closed string. A day mapped to
            // an empty list adds no row at all.
            if (intervals == null) {
                addRow(
                    dayStr,
                    resources.getString(
                        R.string.swiftly_storedirectory_store_details_hours_closed
                    ),
                    day_color
                )
            } else {
                // Several ranges on one day become several rows, with the day name only on the
                // first; two Monday ranges give rows labelled "Mon" and "".
                intervals.forEachIndexed { index, timeRange ->
                    addRow(
                        if (index == 0) dayStr else "",
                        context.formatTimeRange(timeRange.start, timeRange.end),
                        day_color
                    )
                }
            }
        }
    }

    /**
     * The setters store the value and invalidate. Rows already built keep their old look; the new
     * value applies to rows created by the next populateHours call.
     */
    fun setDefaultColor(@ColorRes colorRes: Int) {
        this.defaultColor = ContextUtils.getColorCompat(context, colorRes)
        invalidate()
    }

    fun setFontSize(fontSize: Float) {
        // The value goes straight to textSize, which treats it as sp, unlike the attribute value
        // in init, which is divided by density.
        this.fontSize = fontSize
        invalidate()
    }

    fun setPositiveColor(@ColorRes colorRes: Int) {
        this.positiveColor = ContextUtils.getColorCompat(context, colorRes)
        invalidate()
    }

    fun setSpacing(spacing: Float) {
        this.spacing = spacing
        invalidate()
    }
}
