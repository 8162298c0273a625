/*
 * A product group that is also an ad creative, holding a further group in group.
 */
package promo.catalog

import app.ads5.Creative

interface ProductSet : Creative, ProductGroup {
    val group: ProductGroup
}
