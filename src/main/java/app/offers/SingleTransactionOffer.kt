package app.offers

/**
 * A ranked offer that TalroTorDataSource.fetchPelbeVex takes from the cache and hands back
 * updated; no caller reads a member of it.
 */
interface SingleTransactionOffer
