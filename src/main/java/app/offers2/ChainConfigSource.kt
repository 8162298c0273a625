package app.offers2

/**
 * The chain's configuration as ChainRepository hands it on; its members are those of the ConfigFetcher it delegates to.
 */
interface ChainConfigSource
