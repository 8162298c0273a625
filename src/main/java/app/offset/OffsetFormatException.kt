package app.offset

/** An offset text that UtcOffset.parse can't read, with the java.time error as its cause. */
class OffsetFormatException(cause: Throwable) : IllegalArgumentException(cause)
