package uuid

import java.util.UUID

/**
 * Parses the canonical 8-4-4-4-12 hex form of a UUID; anything else throws IllegalArgumentException.
 */
object UuidParser {
    private val canonical = Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")

    fun parse(value: String): UUID {
        require(canonical.matches(value)) { "not a UUID: '$value'" }
        return UUID.fromString(value)
    }
}
