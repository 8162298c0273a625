package app.util

import uuid.UuidParser
import java.util.UUID

fun String.parseUuid(): UUID = UuidParser.parse(this)
/**
 * Any Exception thrown while parsing counts as invalid rather than propagating.
 */
fun String.isValidUuid(): Boolean {
    return try {
        parseUuid()
        true
    } catch (e: Exception) {
        false
    }
}
