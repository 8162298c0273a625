package app.offset

import java.util.TimeZone

/**
 * The device's time zone, as the client time-zone header sends it: value is the zone id.
 */
class Offset(val value: String) {
    companion object {
        fun default(): Offset = Offset(TimeZone.getDefault().id)
    }
}
