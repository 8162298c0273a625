/*
 * An ad that also carries a subtitle string.
 */
package ads2

interface SubtitledAd: Ad {
    val subtitle: String
}
