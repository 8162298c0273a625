package app.ads

/**
 * Stores fetched ads; AdCache is one.
 */
interface AdStore
