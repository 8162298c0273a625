package app.logging

/**
 * Milliseconds since epoch, captured when this value is first initialized.
 */
val startTimeMillis: Long = System.currentTimeMillis()
