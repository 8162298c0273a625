package app.data

private val emailPattern = Regex("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

/**
 * Whether the text, trimmed, is an email address: a local part, one '@' and a dotted domain whose
 * last label has two or more letters.
 */
fun StringSource.isValidEmail(): Boolean = emailPattern.matches(text.trim())
