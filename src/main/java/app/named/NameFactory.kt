package app.named

fun fromName(name: String): NamedQualifier = NamedQualifier(name)

/**
 * Alias of fromName; both wrap the given name unchanged.
 */
fun newNamed(name: String) = fromName(name)
