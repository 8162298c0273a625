package app.banner

import app.pricing.formatPriceValue
import model2.ValueLabel
import sysnify.com.luckyrelationshop.R

/** The compact price banner's texts (DefaultCompactPriceScenarioRenderer). */
internal object TextRes {
    val single_discount_price: Int = R.string.banner_single_discount_price
    val multi_discount_price: Int = R.string.banner_multi_discount_price
    val promotion_price: Int = R.string.banner_promotion_price
}

/** The compact price banner's text colours. */
internal object ColorToken {
    val content_success: Int = R.color.banner_content_success
    val content_error: Int = R.color.banner_content_error
    val content_default_pressed: Int = R.color.banner_content_default_pressed
}

/** The compact price's colours by scenario. */
internal object BannerColors {
    val content_success: Int = R.color.banner_content_success
    val g2r_accent_clearance_sales_strike: Int = R.color.banner_accent_clearance
    val accent_buy_get_fixed: Int = R.color.banner_accent_buy_get_fixed
}

/** The compact banner's texts (AndroidProductCompactBannerState): the style badges and the buy-and-get formats. */
object BannerLabels {
    val Sale: Int = R.string.banner_sale
    val PriceDrop: Int = R.string.banner_price_drop
    val Clearance: Int = R.string.banner_clearance
    val PerKg: Int = R.string.banner_buy_save
    val GetTextText: Int = R.string.banner_buy_get_percent_off
    val GetTextPercentText: Int = R.string.banner_buy_get_free
}

/** The compact banner's background images. */
object Res {
    object drawable {
        val ic_banner_crown: Int = R.drawable.ic_banner_crown
        val ic_banner_percent: Int = R.drawable.ic_banner_percent
        val ic_banner_price_tag: Int = R.drawable.ic_banner_price_tag
    }
}

/** The compact banner's text colours by style. */
object ProductDetail {
    val SaleBannerText: Int = R.color.banner_sale_text
    val PriceDropText: Int = R.color.banner_price_drop_text
    val ClearanceText: Int = R.color.banner_clearance_text
}

/** The price texts of the compact views: an amount as the price rows show it, per unit of weight when not sold by the unit. */
object ProductPriceComposable {
    fun formatPrice(price: ValueLabel?, soldBy: String, unit: String): String {
        val amount = price?.value?.toBigDecimalOrNull()?.formatPriceValue() ?: return ""
        return if (soldBy == "PerUnit") amount else "$amount/$unit"
    }
}

fun ValueLabel?.formatPrice(soldBy: String, unit: String): String = ProductPriceComposable.formatPrice(this, soldBy, unit)
