package app.sponsored

/**
 * What TalroTorDataSource.PelbeVexCache.observeAll emits; no caller reads a member of it.
 */
interface SponsoredLandings
