package app.offers2

/**
 * The product offers' data source configuration: the chain's configuration, which ChainRepository
 * is bound as (app.di5.ProfileFactory).
 */
typealias OfferParameters = ChainConfigSource
