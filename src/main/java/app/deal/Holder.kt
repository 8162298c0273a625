package app.deal

/**
 * Receiver object for the deal placeholder icon.
 */
object Holder
