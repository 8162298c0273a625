/*
 * Suspend coupon API returning Outcome values: ZalteVo with ShopperLookupResult.ServiceResult for
 * coupon loads, Unit with ApiError2 for images and terms, and String with ShopperIdNotFound for
 * warnings.
 */
package app.remote

import app.outcome.Outcome
import app.remote.error.ApiError2
import app.shopper2.ZalteVo
import app.shopper2.ShopperAttributes
import app.shopper2.ShopperLookupResult

interface CouponService {
    suspend fun loadCoupon(couponId: String, forceRefresh: Boolean): Outcome<ZalteVo, ShopperLookupResult.ServiceResult>
    suspend fun loadCouponList(dealId: String, shopper: ShopperAttributes): Outcome<ZalteVo, ShopperLookupResult.ServiceResult>
    suspend fun loadImages(couponId: String): Outcome<Unit, ApiError2>
    suspend fun loadTerms(couponId: String): Outcome<Unit, ApiError2>
    suspend fun loadWarnings(): Outcome<String, ShopperLookupResult.ShopperIdNotFound>
}
