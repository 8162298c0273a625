/*
 * A listing's preview products and ad slots, plus HeroAdAggregate's members.
 */
package model2

import ads2.HeroAdAggregate

interface ProductListing : HeroAdAggregate {
    val previewProducts: List<PreviewProduct>
    val slots: List<AdSlot>
}
