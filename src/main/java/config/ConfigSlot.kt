package config

import app.offset.AdListeners

/**
 * The types do not require start to come before end.
 */
interface ConfigSlot {
    val start: AdListeners
    val end: AdListeners
}
