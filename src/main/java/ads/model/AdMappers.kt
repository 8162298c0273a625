/*
 * Turns parsed GraphQL ad objects into the ads2 model by wrapping each one in a type from this
 * package. toAd picks a wrapper by the ad's runtime class, and toPlacedAd wraps one placed ad.
 * toAdResponse maps a response's ad list through toPlacedAd and hands the resulting list to
 * AdAggregate.create.
 */
package ads.model

import ads2.Ad
import ads2.AdAggregate
import ads2.AdPlacement
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacement
import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselCollectionAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageCarouselAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlListCollectionAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlNamedControlAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlOfferAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageCarouselAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAdResponse
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSuppressedAd

/**
 * Wraps a GraphQL ad in the ad type matching its concrete class; unknown kinds become an empty ad.
 */
fun AdBase.toAd(): Ad {
    // Branches are tested from top to bottom and the first matching type wins, so a class that
    // passes more than one check gets the earliest wrapper. Because of the else branch, a new
    // GraphQL ad subtype still compiles and maps to EmptyAdWrapper until a branch is added for it.
    return when (this) {
        is GraphqlImageAd -> {
            ImageAdItem(this)
        }
        is GraphqlRoundedImageAd -> {
            RoundedImageAdItem(this)
        }
        is GraphqlImageCarouselAd -> {
            ImageCarouselAdItem(this)
        }
        is GraphqlRoundedImageCarouselAd -> {
            RoundedImageCarouselAdItem(
                this
            )
        }
        is GraphqlCarouselCollectionAd -> CarouselCollectionAdWrapper(
            this
        )
        is GraphqlListCollectionAd -> ListCollectionAdWrapper(
            this
        )
        is GraphqlLayoutAd -> LayoutAdWrapper(
            this
        )
        is GraphqlNamedControlAd -> NamedControlAdWrapper(
            this
        )
        is GraphqlOfferAd -> OfferAdWrapper(
            this
        )
        is GraphqlSuppressedAd -> SuppressedAdWrapper(
            this
        )
        else -> EmptyAdWrapper(
            this
        )
    }
}

/**
 * Maps every placed ad of a single ad response into an ad aggregate.
 */
fun GraphqlSingleAdResponse.toAdResponse(): AdAggregate = AdAggregate.create(adList.ads.map { it.toPlacedAd() })

/**
 * Both toAdResponse and combineRefLists use this function, so changing how a placed ad is wrapped
 * changes both kinds of aggregate.
 */
fun GraphqlAdWithPlacement.toPlacedAd(): AdPlacement = AdPlacementWrapper(
        this
)
