/*
 * Describes a store department's name, hours, phone services, options and statuses.
 */
package app.store2

interface Department {
    val services: List<PhoneNumber>
    val weeklyHours: List<DaySchedule>
    val options: List<StoreOption>
    val openingStatus: StoreStatus
    val name: String
    val defaultStatus: StoreStatus
}
