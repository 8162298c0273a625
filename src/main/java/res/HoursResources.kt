/*
 * Gathers the resource ids the store hours layout uses: its styleable attribute array and indices,
 * its fallback colours and dimensions, and the closed-hours text.
 */
package res

import sysnify.com.luckyrelationshop.R

/** The attributes of SwiftlyStoreDirectoryHoursLayout (declare-styleable in attrs_stores.xml). */
object HoursStyleable {
    /**
     * The array to pass to obtainStyledAttributes; the index fields below address entries of the
     * TypedArray it returns.
     */
    val STYLEABLE: IntArray = R.styleable.SwiftlyStoreDirectoryHoursLayout
    val positiveColor: Int = R.styleable.SwiftlyStoreDirectoryHoursLayout_positiveColor
    val currentDayColor: Int = R.styleable.SwiftlyStoreDirectoryHoursLayout_currentDayColor
    val defaultColor: Int = R.styleable.SwiftlyStoreDirectoryHoursLayout_defaultColor
    val spacing: Int = R.styleable.SwiftlyStoreDirectoryHoursLayout_spacing
    val fontSize: Int = R.styleable.SwiftlyStoreDirectoryHoursLayout_fontSize
}

/** The hours layout's colours when its attributes give none. */
object DefaultColors {
    val positive: Int = R.color.swiftly_storedirectory_hours_positive
    val currentDay: Int = R.color.swiftly_storedirectory_hours_current_day
    val defaultColor: Int = R.color.swiftly_storedirectory_hours_default
}

/**
 * Dimension resource ids for spacing and font size, matching the layout's spacing and fontSize
 * attributes.
 */
object DefaultDimens {
    val spacing: Int = R.dimen.swiftly_storedirectory_hours_layout_spacing
    val fontSize: Int = R.dimen.swiftly_storedirectory_hours_font_size
}

object HoursStrings {
    val hoursClosed: Int = R.string.swiftly_storedirectory_store_details_hours_closed
}
