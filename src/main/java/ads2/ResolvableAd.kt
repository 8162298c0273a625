package ads2

/**
 * A placement that can also look up other ads by id.
 */
interface ResolvableAd : AdPlacement, AdResolver {
    // the ad views read the placed ad under this name
    val ad: Ad get() = identity
}
