/*
 * Pairs a PromoRecord with a store number header held as a ClipCollection.
 */
package store.header

import app.coupons.ClipCollection
import promo.catalog.PromoRecord

interface StoreHeaderProvider : PromoRecord {
    val storeNumberHeader: ClipCollection
}
