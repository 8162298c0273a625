/*
 * Resolves the hero ads through the aggregate's lookup using their stored ids.
 */
package ads2

fun HeroAdAggregate.heroBottomAd(): ResolvableAd? = getAdById(heroBottomAdRef)
fun HeroAdAggregate.heroTopAd(): ResolvableAd? = getAdById(heroTopAdRef)
