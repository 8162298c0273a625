/*
 * An ad subtype that adds no members of its own to Ad.
 */
package ads2

interface ExtendedAd: Ad{
}
