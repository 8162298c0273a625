package app.facade

/**
 * What the ads module binds for the app's ad lookups; app.ads.AdsRepository is one.
 */
interface AdsFacade
