package app.offset

/**
 * A point in time as the caches store it: the Instant that app.util2.Clock.now gives.
 */
typealias Timestamp = kotlinx.datetime.Instant
