/*
 * Suspend deal API; loadDealDetails and loadOffers also take a suspend block producing
 * Outcome<String, Any>, the same type loadDeals returns, and yield the ZalteVo outcome shape
 * CouponService also uses.
 */
package app.remote

import app.outcome.Outcome
import app.shopper2.ZalteVo
import app.shopper2.ShopperAttributes
import app.shopper2.ShopperLookupResult

interface DealService {
    suspend fun loadDeals(): Outcome<String, Any>
    suspend fun loadDealDetails(dealId: String, shopper: ShopperAttributes, block: suspend () -> Outcome<String, Any>): Outcome<ZalteVo, ShopperLookupResult.ServiceResult>
    suspend fun loadOffers(dealId: String, forceRefresh: Boolean, block: suspend () -> Outcome<String, Any>): Outcome<ZalteVo, ShopperLookupResult.ServiceResult>
    suspend fun loadBrands(): Outcome<String, ShopperLookupResult.ShopperIdNotFound>
}
