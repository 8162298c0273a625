/*
 * Builds a SessionDefaults whose members all come from its interfaces' default implementations.
 */
package session

fun SessionDefaults.Companion.defaultSession(): SessionDefaults = object : SessionDefaults {}
