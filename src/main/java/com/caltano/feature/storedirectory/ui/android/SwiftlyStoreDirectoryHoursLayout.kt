/*
 * Builds a vertical list of rows with the opening hours for each of the seven days. Every setHours
 * call throws away the old rows and rebuilds them. Colors, spacing and font size come from styled
 * attributes, with resource defaults, when the view is constructed. The setters replace these
 * values but only invalidate, so the new values reach rows created by the next setHours, not rows
 * that already exist. Each row is a horizontal LinearLayout with a day label on a quarter of the
 * width and an end-aligned hours label on the rest. A day with several time ranges gets one row
 * per range.
 */
package com.caltano.feature.storedirectory.ui.android

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import util.addViews
import app.ui4.formatTimeRange
import app.ui4.getColor as resolveColor
import app.store2.TimeRange
import res.DefaultColors
import res.DefaultDimens
import res.HoursStrings
import res.HoursStyleable
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Collections
import kotlin.math.roundToInt

/**
 * Layout to display store hours, one row per day of the week.
 */
class SwiftlyStoreDirectoryHoursLayout : LinearLayout {

  /**
   * Text color for the current day's rows when setHours is passed isPositive true.
   */
  private var positiveColor = 0
  /**
   * Text color for the current day's rows when isPositive is false.
   */
  private var currentDayColor = 0
  private var defaultColor = 0
  private var spacing = 0f
  /**
   * Held in sp, because it is passed straight to TextView.textSize.
   */
  private var fontSize = 0f

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
      super(context, attrs, defStyleAttr) {
    orientation = LinearLayout.VERTICAL
    val array: TypedArray =
      context.theme.obtainStyledAttributes(attrs, HoursStyleable.STYLEABLE, 0, 0)
    try {
      positiveColor = array.getColor(
          HoursStyleable.positiveColor,
          context.resolveColor(DefaultColors.positive))
      currentDayColor = array.getColor(
          HoursStyleable.currentDayColor,
          context.resolveColor(DefaultColors.currentDay))
      defaultColor = array.getColor(HoursStyleable.defaultColor,
          context.resolveColor(DefaultColors.defaultColor))
      spacing = array.getDimension(HoursStyleable.spacing,
          context.resources.getDimension(DefaultDimens.spacing))
      // textSize treats its value as sp, so the pixel default is divided by density first. The
      // attribute value is divided the same way.
      fontSize = array.getDimension(
          HoursStyleable.fontSize,
          context.resources.getDimension(DefaultDimens.fontSize)) / context.resources.displayMetrics.density
    } finally {
      // Recycled in finally, so the TypedArray is released even if a lookup throws.
      array.recycle()
    }
  }

  private fun addHoursRow(
    day: String,
    hours: String,
    color: Int
  ) {
    val row = LinearLayout(context)
    val rowParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    // Runs before addView, so childCount counts earlier rows and only the first row gets no top
    // margin. For example, spacing 16 px gives an 8 px top and bottom margin, which is 16 px
    // between rows. A spacing of 5 rounds each half from 2.5 to 3.
    applyMargins(rowParams)
    row.orientation = LinearLayout.HORIZONTAL
    row.layoutParams = rowParams
    val dayLabel = TextView(context)
    // A zero width with weights 0.25 and 0.75 splits the row width between the labels 1:3.
    val dayParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
    dayParams.weight = 0.25f
    dayParams.gravity = Gravity.START
    dayLabel.layoutParams = dayParams
    dayLabel.text = day
    dayLabel.textSize = fontSize
    dayLabel.setTextColor(color)
    val hoursLabel = TextView(context)
    val hoursParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
    hoursParams.weight = 0.75f
    hoursLabel.layoutParams = hoursParams
    hoursLabel.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
    hoursLabel.text = hours
    hoursLabel.textSize = fontSize
    hoursLabel.setTextColor(color)
    row.addViews(dayLabel, hoursLabel)
    addView(row)
  }

  private fun applyMargins(rowParams: LayoutParams) {
    if (childCount > 0) {
      rowParams.topMargin = (spacing / 2.0f).roundToInt()
    }
    rowParams.bottomMargin = (spacing / 2.0f).roundToInt()
  }

  /**
   * DayOfWeek.values() starts with MONDAY, and rotating by 1 moves SUNDAY to the front, followed
   * by MONDAY through SATURDAY.
   */
  private fun daysOfWeek(sundayFirst: Boolean) =
      DayOfWeek.values().toMutableList().apply {
        if (sundayFirst) {
          Collections.rotate(this, 1)
        }
      }

  fun setHours(
    isPositive: Boolean,
    hours: Map<DayOfWeek, List<TimeRange>>,
    currentDay: DayOfWeek,
    sundayFirst: Boolean = false,
    dayLabelStyle: TextStyle = TextStyle.SHORT
  ) {
    // Clearing first also resets childCount, so the margin rule in applyMargins starts fresh.
    removeAllViews()
    daysOfWeek(sundayFirst).forEach { dayOfWeek ->
      val dayName = dayOfWeek.getDisplayName(dayLabelStyle, context.resources.configuration.locale)
      val intervals = hours[dayOfWeek]
      // Only rows for currentDay are highlighted, and isPositive chooses between the two highlight
      // colors.
      val textColor = if (currentDay != dayOfWeek) {
        defaultColor
      } else {
        if (isPositive) positiveColor else currentDayColor
      }
      // A day missing from the map shows the closed string. A day mapped to an empty list adds no
      // row at all.
      if (intervals == null) {
        addHoursRow(dayName, resources.getString(HoursStrings.hoursClosed), textColor)
      } else {
        intervals.forEachIndexed { index, interval ->
          val name = if (index == 0) dayName else ""
          val hoursRow = context.formatTimeRange(interval.start, interval.end)
          addHoursRow(name, hoursRow, textColor)
        }
      }
    }
  }

  fun setDefaultColor(color: Int) {
    // The argument goes through resolveColor, as the DefaultColors defaults do, rather than being
    // stored as given.
    defaultColor = context.resolveColor(color)
    invalidate()
  }

  fun setPositiveColor(color: Int) {
    positiveColor = context.resolveColor(color)
    invalidate()
  }

  /**
   * Taken in pixels, the same unit getDimension gives the attribute value.
   */
  fun setSpacing(dimension: Float) {
    spacing = dimension
    invalidate()
  }

  /**
   * Stored as given in sp, with no density division, unlike the attribute value read in the
   * constructor.
   */
  fun setFontSize(sp: Float) {
    fontSize = sp
    invalidate()
  }
}
