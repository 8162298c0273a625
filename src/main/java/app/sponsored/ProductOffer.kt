package app.sponsored

/**
 * The answer of TalroTorDataSource.fetchProductOffer; no caller reads a member of it.
 */
interface ProductOffer
