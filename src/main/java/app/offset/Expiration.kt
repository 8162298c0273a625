package app.offset

/**
 * A token's expiration reference is the device's offset (Offset) under the name the token data
 * gives it.
 */
typealias Expiration = Offset
