package model2

import ads2.HeroAdAggregate

/**
 * A product as its detail screen shows it: the product with the ads placed above (hero top) and
 * below (hero bottom) it.
 */
interface HeroAdSet : HeroAdAggregate {
    val product: Product
}
