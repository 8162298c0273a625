/*
 * A window given as optional start and end time strings.
 */
package app.coupons

interface TimeWindow {
    val startTime: String?
    val endTime: String?
}
