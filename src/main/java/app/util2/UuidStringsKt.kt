package app.util2

import uuid.UuidParser
import java.util.UUID

/**
 * @return a [UUID] instance if possible. An invalid uuid value will result in an exception being thrown
 */
@Throws(IllegalArgumentException::class)
fun String.toUuid(): UUID {
    return UuidParser.parse(this)
}

/**
 * @return true only if this string matches the data representation of a [UUID]
 */
val String.isUuid: Boolean
    get() = try {
        toUuid()
        true
    } catch (e: Exception) {
        // Any exception counts as false, not only IllegalArgumentException.
        false
    }
