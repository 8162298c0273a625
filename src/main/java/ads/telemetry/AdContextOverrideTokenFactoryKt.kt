package ads.telemetry

/**
 * Creates a [AdContextOverrideToken] with the specified token string.
 */
fun AdContextOverrideToken.Companion.createAdContextOverrideToken(token: String): AdContextOverrideToken {
    // An empty string yields a deletion token, since isDeletion checks for an empty value.
    return AdContextOverrideTokenUpdateValue(token)
}
