/*
 * Installs the offer JSON adapters on a Moshi builder in one call. GraphqlOfferJsonAdapterFactory
 * goes in first. Two label-dispatching factories follow, one for the decorator interface and one
 * for the parameters interface. Last come the optional date, taxonomy and subtype registrations,
 * each chosen by a flag. When a polymorphic adapter reads a label, it asks the finished Moshi for
 * that subtype's adapter, and the request lands back in GraphqlOfferJsonAdapterFactory.
 */
package app.offers6

import app.graphql.model.Field
import app.graphql.model.GraphqlType
import app.graphql.moshi.addGraphqlAdapters
import app.graphql.moshi.addSubtypes
import app.json.adapter.OffsetDateTimeAdapter
import app.offer.baseOfferParamsName
import app.offer.basicOfferDecoratorName
import app.offer.bogoParamsName
import app.offer.centsOffParamsName
import app.offer.compoundCentsOffParamsName
import app.offer.compoundFixedPriceParamsName
import app.offer.couponCategoryPreviewName
import app.offer.expiringOfferDecoratorName
import app.offer.fixedPriceParamsName
import app.offer.freeOfferParamsName
import app.offer.offerDecoratorName
import app.offer.offerParamsName
import app.offer.orderTotalParamsName
import app.offer.percentOffParamsName
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBaseOfferParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBasicOfferDecorator
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBoGoParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCentsOffParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCompoundCentsOffParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCompoundFixedPriceParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlExpiringOfferDecorator
import com.caltano.feature.offers.data.graphql.moshi.GraphqlFixedPriceParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlFreeOfferParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOffersTaxonomyNodePreview
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOrderTotalParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlPercentOffParameters
import java.time.OffsetDateTime

/**
 * Mutates and returns the same builder, so it chains with other add calls; the three flags default
 * to true, and each false flag skips one of the registrations after the polymorphic factories.
 */
fun Moshi.Builder.registerOfferAdapters(
  appendOffsetDateTimeJsonAdapter: Boolean = true,
  appendGraphqlTaxonomyJsonAdapterFactory: Boolean = true,
  appendPolymorphicTaxonomyNodePreviewAdapter: Boolean = true
): Moshi.Builder {
  // typeFactory supplies every label below. basicOfferDecoratorName and offerDecoratorName both
  // decode as GraphqlBasicOfferDecorator. When writing, the polymorphic adapter uses the first
  // label registered for a class, so GraphqlBasicOfferDecorator is written with
  // basicOfferDecoratorName and GraphqlBaseOfferParameters with baseOfferParamsName.
  val typeFactory = GraphqlType.TypeFactory
  // Moshi consults factories in the order they were added, so any type claimed by
  // GraphqlOfferJsonAdapterFactory never reaches the polymorphic factories below. Those answer
  // only for their exact base types. Each base type reads its label from the
  // Field.typename().name key. A missing or unlisted label makes reading fail with
  // JsonDataException, since no default is set. baseOfferParamsName and offerParamsName both
  // decode as GraphqlBaseOfferParameters. Labels must differ, or withSubtype throws.
  add(GraphqlOfferJsonAdapterFactory)
    .add(
      PolymorphicJsonAdapterFactory.of(
        GraphqlOfferDecoratorBase::class.java,
        Field.typename().name
      )
        .withSubtype(
          GraphqlBasicOfferDecorator::class.java,
          typeFactory.basicOfferDecoratorName
        )
        .withSubtype(
          GraphqlExpiringOfferDecorator::class.java,
          typeFactory.expiringOfferDecoratorName()
        )
        .withSubtype(
          GraphqlBasicOfferDecorator::class.java,
          typeFactory.offerDecoratorName()
        )
    )
    .add(
      PolymorphicJsonAdapterFactory.of(
        DayOfWeekSource::class.java,
        Field.typename().name
      )
        .withSubtype(
          GraphqlBoGoParameters::class.java,
          typeFactory.bogoParamsName()
        )
        .withSubtype(
          GraphqlCentsOffParameters::class.java,
          typeFactory.centsOffParamsName()
        )
        .withSubtype(
          GraphqlCompoundCentsOffParameters::class.java,
          typeFactory.compoundCentsOffParamsName()
        )
        .withSubtype(
          GraphqlCompoundFixedPriceParameters::class.java,
          typeFactory.compoundFixedPriceParamsName()
        )
        .withSubtype(
          GraphqlFixedPriceParameters::class.java,
          typeFactory.fixedPriceParamsName()
        )
        .withSubtype(
          GraphqlFreeOfferParameters::class.java,
          typeFactory.freeOfferParamsName()
        )
        .withSubtype(
          GraphqlOrderTotalParameters::class.java,
          typeFactory.orderTotalParamsName()
        )
        .withSubtype(
          GraphqlPercentOffParameters::class.java,
          typeFactory.percentOffParamsName()
        )
        .withSubtype(
          GraphqlBaseOfferParameters::class.java,
          typeFactory.baseOfferParamsName
        )
        .withSubtype(
          GraphqlBaseOfferParameters::class.java,
          typeFactory.offerParamsName()
        )
    )
  // Added after the polymorphic factories; this type-specific add matches OffsetDateTime exactly
  // and only when no qualifier annotation is present.
  if (appendOffsetDateTimeJsonAdapter) {
    add(OffsetDateTime::class.java, OffsetDateTimeAdapter)
  }
  if (appendGraphqlTaxonomyJsonAdapterFactory) {
    // Whatever addGraphqlAdapters registers on this builder sits after all the offer factories, so
    // it is consulted only for types they return null for.
    addGraphqlAdapters()
  }
  if (appendPolymorphicTaxonomyNodePreviewAdapter) {
    // The single-entry map ties GraphqlOffersTaxonomyNodePreview to the couponCategoryPreviewName
    // label; a request for exactly that class is still answered first by
    // GraphqlOfferJsonAdapterFactory.
    addSubtypes(
      mapOf(GraphqlOffersTaxonomyNodePreview::class.java to typeFactory.couponCategoryPreviewName())
    )
  }
  return this
}
