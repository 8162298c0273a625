package app.store2

import logging.Logger
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * Given a [Department] name, return the Department. If the name provided exactly matches
 * the name of the [Store]'s default [Department], then the default is returned. Otherwise,
 * the [departments] list of the [Store] is searched to find the department with a matching
 * name.
 */
fun Store.findDepartmentByName(deptName: String): Department? {
    // The default department wins on a name match, even if departments also holds that name.
    return if (deptName == this.defaultDepartment.name) {
        this.defaultDepartment
    } else {
        this.departments.find { it.name == deptName }
    }
}

/**
 * Maps each day of the week that has time ranges to those ranges, sorted by start time.
 */
fun Department.groupSchedulesByDay(): Map<DayOfWeek, List<TimeRange>> = this.weeklyHours
    .filter { it.timeRanges.isNotEmpty() }
    .map { it.dayOfWeek to it.timeRanges.sortedBy { tr -> tr.start } }
    .toMap()

/**
 * Returns the first schedule for dow, so any later entries for the same day are ignored.
 */
fun Department.findScheduleForDay(dow: DayOfWeek): DaySchedule? = this.weeklyHours.find { it.dayOfWeek == dow }

fun Store.toLocalDateTimeAt(time: OffsetDateTime): LocalDateTime? = try {
    // ZoneId.of throws on an unknown or malformed zone, in which case the failure is logged and
    // null is returned.
    LocalDateTime.ofInstant(time.toInstant(), ZoneId.of(this.timeZone))
} catch (e: Exception) {
    Logger.log(
        "Could not find local date time of store",
        attributes = mapOf(
            "context" to "attempting to find local date time of store",
            "timeZone" to this.timeZone,
            "storeId" to this.storeId
        )
    )
    null
}

/**
 * Given a [Department] and a particular [OffsetDateTime], tell whether the [Store] is scheduled
 * to be open or not based on the department weekly hours.
 *
 * @param [deptName] should correspond to a [Department.name]
 */
fun Store.getOpeningStatusAt(deptName: String, time: OffsetDateTime): StoreStatus? {
    // An unknown department or a bad time zone yields null rather than a closed status.
    val status = this.findDepartmentByName(deptName)
        ?: return null

    val localStoreTime = this.toLocalDateTimeAt(time) ?: return null
    val storeDow = localStoreTime.dayOfWeek

    // A day with no schedule entry counts as temporarily closed.
    val relevantDaySchedule = status.findScheduleForDay(storeDow)
        ?: return Store.closedTempStatus(time)

    val localTime = localStoreTime.toLocalTime()

    return relevantDaySchedule.timeRanges
        .find {
            // With a range of 22:00 to 00:00, both 22:00 and 23:59 count as open but 21:59 does
            // not.
            localTime >= it.start &&
                (localTime < it.end || it.end == LocalTime.MIDNIGHT)
        }
        ?.let { Store.openStatus(time) }
        ?: Store.closedTempStatus(time)
}

fun StoreSearchMarker.toStoreSummary(): StoreSummary {
    return StoreSummary(
        addressLine1 = this.streetAddressLine1,
        zipCode = this.zipCode,
        number = this.storeNumber,
        id = this.storeId,
        swiftlyLatLong = this.latLong
    )
}

/**
 * Arguments are positional, so they must follow StoreSummary's parameter order: address, zip,
 * storeNumber, id, location.
 */
fun StoreWithAmenities.toStoreSummaryFromListing(): StoreSummary =
    StoreSummary(this.addressLine1, this.zipCode, this.storeNumber, this.id, LatLng2(this.latitude, this.longitude))

/**
 * Tells the [DayOfWeek] for this store based on the time zone of the store.
 */
fun Store.currentDayOfWeek(): DayOfWeek? = dayOfWeekAt(OffsetDateTime.now())

/**
 * Evaluated at the current instant, and null when the department or the time zone cannot be
 * resolved.
 */
fun Store.getCurrentOpeningStatus() = this.getOpeningStatusForDepartment(this.defaultDepartment.name)

fun Store.getOpeningStatusForDepartment(deptName: String): StoreStatus? = getOpeningStatusAt(deptName, OffsetDateTime.now())

/**
 * Status strings are compared exactly, so any other value counts as neither permanently closed nor
 * open.
 */
fun StoreStatus.isClosedPermanently(): Boolean = this.status == "CLOSED_PERMANENTLY"

fun StoreStatus.isOpenStatus(): Boolean = this.status == "OPEN"

fun Store.dayOfWeekAt(time: OffsetDateTime): DayOfWeek? = toLocalDateTimeAt(time)?.dayOfWeek

/**
 * Each call builds a new object, so compare statuses by status rather than by identity.
 */
private fun Store.Companion.closedTempStatus(time: OffsetDateTime): StoreStatus = object : StoreStatus {
    private val storedTime = time
    override val status: String = "CLOSED_TEMP"
}

private fun Store.Companion.openStatus(time: OffsetDateTime): StoreStatus = object : StoreStatus {
    private val storedTime = time
    override val status: String = "OPEN"
}
