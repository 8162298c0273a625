/*
 * Provides an internal extension that wraps this UtcOffset in a new ExposureFactory.
 */
package app.offset

internal fun UtcOffset.toOffsetInfo() = ExposureFactory(this)
