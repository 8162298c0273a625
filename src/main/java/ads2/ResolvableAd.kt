package ads2

/**
 * A placement that can also look up other ads by id.
 */
interface ResolvableAd : AdPlacement, AdResolver
