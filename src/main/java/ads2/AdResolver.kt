/*
 * Looks up a resolvable ad by id, and the result may be null.
 */
package ads2

interface AdResolver {
    fun getAdById(adId: String): ResolvableAd?
}
