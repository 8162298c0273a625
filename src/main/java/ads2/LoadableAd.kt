/*
 * An ad with a creative and a flag showing whether it has loaded.
 */
package ads2

interface LoadableAd : Ad {
    val creative: AdCreative
    val isLoaded: Boolean
}
