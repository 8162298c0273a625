package app.ads.request

import com.caltano.feature.products.data.graphql.moshi.GraphqlLegacyPriceTag
import model2.PreviewProduct
import model2.PromotionDeal

/**
 * Adapter that exposes a GraphqlLegacyPriceTag through the PromotionDeal interface.
 */
@JvmInline
value class GraphqlLegacyPriceTagDetailTransform(
    val value: GraphqlLegacyPriceTag
) : PromotionDeal {

    /**
     * Uses b().g() when b() and its g() are both non-null; otherwise e().g() is mapped instead.
     */
    override fun getTypeCode(): Byte {
        return (value.b()?.g()?.let(PromotionDeal.modelMapper::toTypeCode)
            ?: value.e().g().let(PromotionDeal.modelMapper::toTypeCode))
    }

    override fun getDiscountText(): String? {
        // Unlike label and price text, there is no fallback to e() here.
        return value.b()?.b()
    }

    override fun getLabel(): String? {
        return value.b()?.f() ?: value.e().f()
    }

    override fun getPriceText(): String? {
        return value.b()?.c() ?: value.e().c()
    }

    override fun getSavingsQuantity(): Int? {
        return value.c()?.d()
    }

    override fun getRedemptionText(): String? {
        return value.b()?.d() ?: value.e().d()
    }

    override fun getMixAndMatchId(): String? {
        return value.e().b()
    }

    override fun getProducts(): List<PreviewProduct>? {
        // Always an empty list, never null, although the type allows null.
        return emptyList()
    }

    /**
     * When neither b() nor e() gives a limit, Int.MAX_VALUE is returned, so the result is never
     * null and any requested quantity compares at or below it.
     */
    override fun getQuantityLimit(): Int {
        return value.b()?.h() ?: value.e().h()
            ?: Int.MAX_VALUE
    }

    override fun getMustBuyAtLeast(): Int? {
        return value.c()?.a()
    }

    override fun getTermsAndConditions(): String {
        return value.f() ?: ""
    }

    override fun getBuyQuantity(): Int {
        // Defaults to 1 only when both b() and e() give null.
        return value.b()?.a() ?: value.e().a() ?: 1
    }

    override fun getGetQuantity(): Int {
        return value.b()?.e() ?: value.e().e() ?: 1
    }

    override fun getDiscountPercentStr(): String? {
        return value.c()?.c()
    }

    override fun getDiscountDescription(): String? {
        return value.c()?.b()
    }

    override fun getDiscountType(): Byte? {
        return value.a()?.let(PromotionDeal.modelMapper::toTypeCode)
    }

    override fun getDealTitle(): String? {
        return null
    }

    override fun getDealDescription(): String? {
        return null
    }
}
