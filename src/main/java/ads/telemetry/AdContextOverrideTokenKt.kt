package ads.telemetry

/**
 * An update token with an empty value is a deletion token.
 */
val AdContextOverrideToken.isDeletion: Boolean
    get() = value.isEmpty()
