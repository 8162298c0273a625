/*
 * A ranked schedule: optional redemption infos, weekdays as java.time.DayOfWeek, and time windows.
 */
package app.coupons

import java.time.DayOfWeek

interface WeeklySchedule : Ranked {
    val redemptionInfos: List<RedemptionInfo>?
    val days: List<DayOfWeek>?
    val timeWindows: List<TimeWindow>?
}
