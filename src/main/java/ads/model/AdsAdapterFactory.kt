/*
 * Supplies Moshi with the dedicated JSON adapter for each GraphQL ads model class. Moshi calls
 * create for every type it needs an adapter for. The factory compares the raw class against a
 * fixed list and returns the matching adapter, or null so that Moshi tries the next factory. Each
 * adapter gets the Moshi instance so it can look up adapters for its own fields. GraphqlAdsMoshi
 * registers this object ahead of the other GraphQL factories.
 */
package ads.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdParamInput
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdParamInputJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdRefList
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdRefListJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacement
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdWithPlacementJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselCollectionAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselCollectionAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselPage
import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselPageJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselPlacement
import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselPlacementJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlDefaultLeafPlacement
import com.caltano.framework.ads.data.graphql.moshi.GraphqlDefaultLeafPlacementJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlEmptyAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlEmptyAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageCarouselAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageCarouselAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAd_Companion_GraphqlLayoutAdColJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAd_Companion_GraphqlLayoutAdRowJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlListCollectionAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlListCollectionAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlNamedControlAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlNamedControlAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlOfferAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlOfferAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageAdJsonAdapter
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageCarouselAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageCarouselAdJsonAdapter
import java.lang.reflect.Type

/**
 * Holds no state, so the same object is added to every builder that calls addGraphqlAdapters.
 */
internal object AdsAdapterFactory : JsonAdapter.Factory {
    /**
     * Types.getRawType drops type arguments and turns the requested Type into a Class, and
     * annotations are not looked at, so a qualified request for one of these classes gets the same
     * adapter. The checks run top to bottom and the first true one wins. Because isAssignableFrom
     * also accepts subclasses, a class that extends a listed class gets that class's adapter, and
     * one that extends two gets the earlier one. A match is wrapped by nullSafe, so a JSON null
     * reads as null and a null writes as JSON null without reaching the inner adapter.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi) = when {
        // For example, a request for GraphqlAdParamInput itself passes here and never reaches the
        // later checks; a new adapter object is built on each call.
        GraphqlAdParamInput::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlAdParamInputJsonAdapter(moshi)
        }
        GraphqlAdRefList::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlAdRefListJsonAdapter(moshi)
        }
        GraphqlAdWithPlacement::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlAdWithPlacementJsonAdapter(moshi)
        }
        GraphqlImageAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlImageAdJsonAdapter(moshi)
        }
        GraphqlRoundedImageAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlRoundedImageAdJsonAdapter(moshi)
        }
        GraphqlImageCarouselAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlImageCarouselAdJsonAdapter(moshi)
        }
        GraphqlRoundedImageCarouselAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlRoundedImageCarouselAdJsonAdapter(moshi)
        }
        GraphqlCarouselPage::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlCarouselPageJsonAdapter(moshi)
        }
        GraphqlNamedControlAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlNamedControlAdJsonAdapter(moshi)
        }
        GraphqlOfferAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlOfferAdJsonAdapter(moshi)
        }
        GraphqlLayoutAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlLayoutAdJsonAdapter(moshi)
        }
        // The row and column types nested in GraphqlLayoutAd's companion get their own adapters;
        // LayoutAdRowWrapper reads index and cols from the rows these produce.
        GraphqlLayoutAd.Companion.GraphqlLayoutAdRow::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlLayoutAd_Companion_GraphqlLayoutAdRowJsonAdapter(moshi)
        }
        GraphqlLayoutAd.Companion.GraphqlLayoutAdCol::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlLayoutAd_Companion_GraphqlLayoutAdColJsonAdapter(moshi)
        }
        GraphqlListCollectionAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlListCollectionAdJsonAdapter(moshi)
        }
        GraphqlDefaultLeafPlacement::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlDefaultLeafPlacementJsonAdapter(moshi)
        }
        GraphqlCarouselCollectionAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlCarouselCollectionAdJsonAdapter(moshi)
        }
        GraphqlCarouselPlacement::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlCarouselPlacementJsonAdapter(moshi)
        }
        // This is the last entry; any other type falls through to else, and Moshi moves on to the
        // next factory in the builder.
        GraphqlEmptyAd::class.java.isAssignableFrom(Types.getRawType(type)) -> {
            GraphqlEmptyAdJsonAdapter(moshi)
        }
        else -> null
    }?.nullSafe()
}
