/*
 * Registers JSON adapters on a Moshi builder in a fixed order. The TalroTor factory comes first,
 * then a polymorphic adapter that picks a TitledItem class from the GraphQL typename field. Next
 * come the offers and products registrations, which the two flags switch on or off, and last the
 * taxonomy preview subtypes. Both flags default to true, and the products step is told whether the
 * offers step ran.
 */
package app.ads2

import app.graphql.model.Field
import app.graphql.model.GraphqlType
import app.graphql.moshi.addSubtypes
import app.offer.couponCategoryPreviewName
import app.offers6.registerOfferAdapters
import app.ads.request.configure
import app.sponsored.TitledItem
import ads.query.PRODUCT_CATEGORY_PREVIEW
import pelbevex.SLP_AD_ITEM
import pelbevex.SLP_OFFER_GRID
import pelbevex.SLP_OFFER_LIST
import pelbevex.SLP_PRODUCT_GRID
import pelbevex.SLP_PRODUCT_LIST
import pelbevex.SLP_TITLE_ITEM
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPAdItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPOfferGridItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPOfferListItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPProductGridItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPProductListItem;
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlSLPTitleItem;
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOffersTaxonomyNodePreview;
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductsTaxonomyNodePreview;
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Moshi tries factories in the order they were added. TalroTorJsonAdapterFactory goes first,
 * so for its listed classes it wins over any factory added later. Each also block returns the
 * builder, so the chain yields it.
 */
fun Moshi.Builder.appendAdapters(
    appendGraphqlOffersJsonAdapterFactory: Boolean = true,
    appendGraphqlProductsJsonAdapterFactory: Boolean = true
) = add(TalroTorJsonAdapterFactory)
    .add(
        PolymorphicJsonAdapterFactory.of(TitledItem::class.java, Field.typename().name)
            .withSubtype(GraphqlSLPTitleItem::class.java, GraphqlType.SLP_TITLE_ITEM)
            .withSubtype(GraphqlSLPAdItem::class.java, GraphqlType.SLP_AD_ITEM)
            .withSubtype(GraphqlSLPProductGridItem::class.java, GraphqlType.SLP_PRODUCT_GRID)
            .withSubtype(GraphqlSLPProductListItem::class.java, GraphqlType.SLP_PRODUCT_LIST)
            .withSubtype(GraphqlSLPOfferListItem::class.java, GraphqlType.SLP_OFFER_LIST)
            .withSubtype(GraphqlSLPOfferGridItem::class.java, GraphqlType.SLP_OFFER_GRID)
            .withDefaultValue(object : TitledItem {
                // An object whose typename matches none of the six labels decodes to this
                // placeholder with a null title instead of failing.
                override val title: String? = null
            })
    )
    .also {
        if (appendGraphqlOffersJsonAdapterFactory) {
            // Called on the builder this extension received; add returns that same builder, so
            // this call and the chain act on one instance.
            registerOfferAdapters()
        }
    }
    .also {
        // With both flags true, configure gets false twice; with offers off and products on, it
        // gets true twice; with products off, it is not called at all.
        if (appendGraphqlProductsJsonAdapterFactory) {
            // The products setup adds the OffsetDateTime adapter and the shared GraphQL adapters,
            // which the offers registration adds too, only when offers registration was skipped.
            configure(
                !appendGraphqlOffersJsonAdapterFactory,
                appendGraphqlTaxonomyJsonAdapterFactory = !appendGraphqlOffersJsonAdapterFactory
            )
        }
    }
    .also {
        // Runs regardless of both flags, so the two taxonomy preview classes get their typename
        // labels even when offers and products registration are both skipped.
        addSubtypes(
            mapOf(
                GraphqlOffersTaxonomyNodePreview::class.java to GraphqlType.couponCategoryPreviewName(),
                GraphqlProductsTaxonomyNodePreview::class.java to GraphqlType.PRODUCT_CATEGORY_PREVIEW
            )
        )
    }
