/*
 * Assembles Moshi.Builder registrations in a fixed order, because Moshi consults factories in the
 * order they were added. Concrete GraphQL classes are served first, and the two interface adapters
 * then reach those classes through Moshi by __typename label. The four flags only skip
 * registrations and never reorder them.
 */
package app.ads.request

import app.graphql.moshi.addGraphqlAdapters
import app.graphql.moshi.addSubtypes
import app.json.adapter.LocalDateAdapter
import app.json.adapter.OffsetDateTimeAdapter
import com.caltano.feature.products.data.graphql.moshi.GraphqlActiveThrough
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetFixedDiscount
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetFixedPricePrice
import com.caltano.feature.products.data.graphql.moshi.GraphqlBuyGetPercentDiscountDiscount
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedDiscount
import com.caltano.feature.products.data.graphql.moshi.GraphqlFixedPricePrice
import com.caltano.feature.products.data.graphql.moshi.GraphqlPercentDiscount
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceMoney
import com.caltano.feature.products.data.graphql.moshi.GraphqlPriceProperties
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsTaxonomyNodePreview
import com.caltano.feature.products.data.graphql.moshi.GraphqlSplitPriceFixedPricePrice

import java.time.LocalDate
import java.time.OffsetDateTime

import com.squareup.moshi.Moshi

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import model2.LabeledValue
import model2.ValueGroup

import app.ads.request.ActiveThroughProvider
import app.ads.request.GraphqlJsonAdapterFactory
import app.ads.request.PriceTagDetail

/**
 * Registers the GraphQL product adapter factory and the polymorphic adapters for
 * PriceTagDetail and ActiveThroughProvider, each with an "unknown" default value.
 * Optionally adds the LocalDate and OffsetDateTime adapters and the taxonomy adapters.
 */
fun Moshi.Builder.configure(
    appendOffsetDateTimeAdapter: Boolean = true,
    appendLocalDateAdapter: Boolean = true,
    appendGraphqlTaxonomyJsonAdapterFactory: Boolean = true,
    appendPolymorphicTaxonomyNodePreviewAdapter: Boolean = true
) : Moshi.Builder {
    // This is added first so every concrete class resolves here. The polymorphic adapters below
    // look up their subtype classes through Moshi and so receive the adapters this factory builds.
    add(GraphqlJsonAdapterFactory)

    // The adapter reads "__typename" to choose a class. "PriceProperties" maps to
    // GraphqlPriceProperties, and any other label, such as "Coupon", returns the default object
    // below instead of throwing. Matching is exact, so "priceProperties" also gets the default.
    add(
        PolymorphicJsonAdapterFactory
            .of(PriceTagDetail::class.java, "__typename")
            .withSubtype(GraphqlPriceProperties::class.java, "PriceProperties")
            .withDefaultValue(object : PriceTagDetail {
                override val scenario: String = "Unknown"
                override val soldBy: String = "Unknown"
                override val priceInfo: List<LabeledValue> = emptyList()
                // unit is "UNKNOWN" while scenario and soldBy are "Unknown", so code that detects
                // this fallback must match the exact case of each field.
                override val unit: String = "UNKNOWN"
                // The fallback baseInfo is an ActiveThroughProvider with no dates or money,
                // matching the ActiveThroughProvider default below.
                override val baseInfo: ValueGroup = object : ActiveThroughProvider {
                    override val activeThrough: GraphqlActiveThrough? = null
                    override val promotionModel: String = "UNKNOWN"
                    override val price: GraphqlPriceMoney? = null
                    override val type: String = "UNKNOWN"
                }
            })
    )

    // For example, {"__typename":"SplitPriceFixedPrice"} decodes as
    // GraphqlSplitPriceFixedPricePrice. Several class names carry suffixes the labels lack, so the
    // label strings, not the class names, must match the __typename values.
    add(
        PolymorphicJsonAdapterFactory
            .of(ActiveThroughProvider::class.java, "__typename")
            .withSubtype(GraphqlBuyGetFixedDiscount::class.java, "BuyGetFixedDiscount")
            .withSubtype(GraphqlBuyGetFixedPricePrice::class.java, "BuyGetFixedPrice")
            .withSubtype(GraphqlBuyGetPercentDiscountDiscount::class.java, "BuyGetPercentDiscount")
            .withSubtype(GraphqlFixedDiscount::class.java, "FixedDiscount")
            .withSubtype(GraphqlFixedPricePrice::class.java, "FixedPrice")
            .withSubtype(GraphqlPercentDiscount::class.java, "PercentDiscount")
            .withSubtype(GraphqlSplitPriceFixedPricePrice::class.java, "SplitPriceFixedPrice")
            .withDefaultValue(object : ActiveThroughProvider {
                // Unknown labels yield this one shared instance, with activeThrough and price
                // set to null, so readers must handle those nulls.
                override val activeThrough: GraphqlActiveThrough? = null
                override val promotionModel: String = "UNKNOWN"
                override val price: GraphqlPriceMoney? = null
                override val type: String = "UNKNOWN"
            })
    )

    // Moshi has no built-in adapter for java.time types, so with this flag false a LocalDate field
    // decodes only if another adapter was registered for it. nullSafe lets a JSON null become a
    // null LocalDate.
    if (appendLocalDateAdapter) {
        add(LocalDate::class.java, LocalDateAdapter.nullSafe())
    }

    // The same rule applies to OffsetDateTime fields.
    if (appendOffsetDateTimeAdapter) {
        add(OffsetDateTime::class.java, OffsetDateTimeAdapter.nullSafe())
    }

    if (appendGraphqlTaxonomyJsonAdapterFactory) {
        // These are added after the registrations above, so for any type both could handle, the
        // earlier registrations in this function win.
        addGraphqlAdapters()
    }

    if (appendPolymorphicTaxonomyNodePreviewAdapter) {
        // This pairs GraphqlProductsTaxonomyNodePreview with the label "ProductCategoryPreview".
        // The factory matches that class only by exact equality, so requests for related types
        // stay open for this registration.
        addSubtypes(
            mapOf(
                GraphqlProductsTaxonomyNodePreview::class.java to "ProductCategoryPreview"
            )
        )
    }

    // The same builder is returned so calls can be chained, for example
    // Moshi.Builder().configure(appendLocalDateAdapter = false).build().
    return this
}
