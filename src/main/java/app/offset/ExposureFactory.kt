package app.offset

/** The fixed-offset time zone of an [offset], as UtcOffset.toOffsetInfo builds it. */
internal class ExposureFactory(val offset: UtcOffset)
