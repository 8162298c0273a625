package app.ads5

/**
 * An [AdPlacement] with the ability to resolve other ads.
 */
interface ResolvedAd : AdPlacement, AdResolver
