package app.named

fun fromName(name: String): NamedQualifier = NamedQualifier(name)

/**
 * Alias of fromName; both wrap the given name unchanged.
 */
fun newNamed(name: String) = fromName(name)

/** The qualifiers are Koin's string qualifiers, so a definition named with one is found by a lookup with an equal one. */
typealias NamedQualifier = org.koin.core.qualifier.StringQualifier
