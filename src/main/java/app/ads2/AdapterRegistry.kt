package app.ads2

import app.graphql.model.DiscriminatorField
import app.graphql.model.GraphqlType
import app.graphql.moshi.addSubtypes
import app.offer.couponCategoryPreviewName
import app.offers6.registerOfferAdapters
import app.ads.request.configure
import app.sponsored.TitledItem
import ads.query.productCategoryPreviewName
import pelbevex.adSlpItemTypeName
import pelbevex.offerGridSlpItemTypeName
import pelbevex.offerListSlpItemTypeName
import pelbevex.productGridSlpItemTypeName
import pelbevex.productListSlpItemTypeName
import pelbevex.titleSlpItemTypeName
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
        PolymorphicJsonAdapterFactory.of(TitledItem::class.java, DiscriminatorField.type().name)
            .withSubtype(GraphqlSLPTitleItem::class.java, GraphqlType.titleSlpItemTypeName)
            .withSubtype(GraphqlSLPAdItem::class.java, GraphqlType.adSlpItemTypeName)
            .withSubtype(GraphqlSLPProductGridItem::class.java, GraphqlType.productGridSlpItemTypeName)
            .withSubtype(GraphqlSLPProductListItem::class.java, GraphqlType.productListSlpItemTypeName)
            .withSubtype(GraphqlSLPOfferListItem::class.java, GraphqlType.offerListSlpItemTypeName)
            .withSubtype(GraphqlSLPOfferGridItem::class.java, GraphqlType.offerGridSlpItemTypeName)
            .withDefaultValue(object : TitledItem {
                // Any item whose type label is missing or unknown decodes to this title-less item
                // instead of failing.
                override val title: String? = null
            })
    )
    .also {
        if (appendGraphqlOffersJsonAdapterFactory) {
            // Rewards adapters are left out here and in configure below.
            registerOfferAdapters(
                appendRewardsAdapters = false
            )
        }
    }
    .also {
        if (appendGraphqlProductsJsonAdapterFactory) {
            // The products setup adds the shared fallback adapter only when offers registration
            // was skipped.
            configure(
                !appendGraphqlOffersJsonAdapterFactory,
                appendSharedFallbackAdapter = !appendGraphqlOffersJsonAdapterFactory,
                appendRewardsAdapters = false
            )
        }
    }
    .also {
        // These taxonomy preview subtypes are registered whatever both flags are set to.
        addSubtypes(
            mapOf(
                GraphqlOffersTaxonomyNodePreview::class.java to GraphqlType.couponCategoryPreviewName,
                GraphqlProductsTaxonomyNodePreview::class.java to GraphqlType.productCategoryPreviewName
            )
        )
    }
