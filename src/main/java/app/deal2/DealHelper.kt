package app.deal2

/**
 * Cannot be instantiated; only classes nested inside it can extend it.
 */
abstract class DealHelper private constructor()
