/*
 * Exposes a token's string value; the empty companion receives extension factories.
 */
package ads.telemetry

interface AdContextOverrideToken {
    val value: String

    companion object
}
