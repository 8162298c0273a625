/*
 * Assembles the Moshi setup for the GraphQL ads models: the concrete adapters from
 * AdsAdapterFactory, two shared factories, and a polymorphic adapter for AdBase that picks the
 * model class from the GraphQL __typename field. addGraphqlAdsAdapters is only a second name for
 * the same chain.
 */
package ads.model

import app.graphql.moshi2.addGraphqlJsonAdapter
import app.image.graphql.addBaseTypesFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.caltano.framework.ads.data.graphql.moshi.GraphqlCarouselCollectionAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlEmptyAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlImageCarouselAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlLayoutAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlListCollectionAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlNamedControlAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlOfferAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlRoundedImageCarouselAd
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSuppressedAd

/**
 * Moshi asks factories in the order they are added, so AdsAdapterFactory answers for its concrete
 * classes before the later factories do. A value read as AdBase carries a __typename whose label
 * selects the class; for example, "OfferAdDTO" gives GraphqlOfferAd. A label not listed here
 * yields the one fixed GraphqlEmptyAd instance instead of an error, so every unknown ad returns
 * that same object.
 */
fun Moshi.Builder.addGraphqlAdapters(): Moshi.Builder = add(AdsAdapterFactory).addBaseTypesFactory().addGraphqlJsonAdapter().add(
    PolymorphicJsonAdapterFactory.of(AdBase::class.java, "__typename")
        .withSubtype(GraphqlImageAd::class.java, "ImageAdDTO")
        .withSubtype(GraphqlRoundedImageAd::class.java, "RoundedImageAdDTO")
        .withSubtype(GraphqlLayoutAd::class.java, "LayoutAdDTO")
        .withSubtype(GraphqlOfferAd::class.java, "OfferAdDTO")
        .withSubtype(GraphqlNamedControlAd::class.java, "NamedControlAdDTO")
        .withSubtype(GraphqlImageCarouselAd::class.java, "ImageCarouselAdDTO")
        .withSubtype(GraphqlRoundedImageCarouselAd::class.java, "RoundedImageCarouselAdDTO")
        .withSubtype(GraphqlListCollectionAd::class.java, "ListCollectionDTO")
        .withSubtype(GraphqlCarouselCollectionAd::class.java, "CarouselCollectionDTO")
        .withSubtype(GraphqlEmptyAd::class.java, "EmptyAdDTO")
        .withSubtype(GraphqlSuppressedAd::class.java, "SuppressedAdDTO")
        .withDefaultValue(GraphqlEmptyAd("00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000000", 0, 0, "EmptyAd", "1.0"))
)

/**
 * The ads' share of the GraphQL adapters, which app.graphql.moshi.addGraphqlAdapters adds when its
 * ads flag is on.
 */
fun Moshi.Builder.addGraphqlAdsAdapters(): Moshi.Builder = addGraphqlAdapters()
