package ads.telemetry

/**
 * Value class wrapping an ad context override token.
 */
@JvmInline
internal value class AdContextOverrideTokenUpdateValue(val token: String) : AdContextOverrideToken {

    /**
     * Returns the wrapped string unchanged, so an empty token makes isDeletion true.
     */
    override val value: String get() = token
}
