/*
 * Supplies Moshi with the matching generated-style JsonAdapter for each offer GraphQL model: query
 * responses, category data, sort groups, offers, parameter and decorator classes, shopper offers
 * and taxonomy previews. Moshi calls create for each requested type. The factory reduces that type
 * to its raw class, walks a fixed list of checks from top to bottom, and returns the first
 * matching adapter wrapped in nullSafe. Otherwise it returns null, so Moshi tries the next
 * factory. registerOfferAdapters adds this factory ahead of its polymorphic factories. Concrete
 * classes therefore resolve here, while interface requests such as DayOfWeekSource pass through to
 * those factories.
 */
package app.offers6

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBaseOfferParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBaseOfferParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBasicOfferDecorator
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBasicOfferDecoratorJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBoGoParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlBoGoParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCentsOffParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCentsOffParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCompoundCentsOffParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCompoundCentsOffParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCompoundFixedPriceParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCompoundFixedPriceParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlExpiringOfferDecorator
import com.caltano.feature.offers.data.graphql.moshi.GraphqlExpiringOfferDecoratorJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlFixedPriceParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlFixedPriceParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlFreeOfferParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlFreeOfferParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlRankedOffersQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlRankedOffersQueryResponseJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimedAndRedeemedQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimedAndRedeemedQueryResponseJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimOfferQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlClaimOfferQueryResponseJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCategoryDetailQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlCategoryDetailQueryResponseJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlMerchandizedOfferCategoryData
import com.caltano.feature.offers.data.graphql.moshi.GraphqlMerchandizedOfferCategoryDataJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlMerchandizedOfferCategoryQueryResponse
import com.caltano.feature.offers.data.graphql.moshi.GraphqlMerchandizedOfferCategoryQueryResponseJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOffer
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOfferJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOffersTaxonomyNodePreview
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOffersTaxonomyNodePreviewJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOrderTotalParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlOrderTotalParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlPercentOffParameters
import com.caltano.feature.offers.data.graphql.moshi.GraphqlPercentOffParametersJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlShopperOffer
import com.caltano.feature.offers.data.graphql.moshi.GraphqlShopperOfferAction
import com.caltano.feature.offers.data.graphql.moshi.GraphqlShopperOfferActionJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlShopperOfferJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlSortDimension
import com.caltano.feature.offers.data.graphql.moshi.GraphqlSortDimensionJsonAdapter
import com.caltano.feature.offers.data.graphql.moshi.GraphqlSortGroup
import com.caltano.feature.offers.data.graphql.moshi.GraphqlSortGroupJsonAdapter

import java.lang.reflect.Type

/**
 * Stateless object, so one instance can serve every Moshi built with it; each adapter it returns
 * is built from the moshi passed in, so nested fields resolve through that same Moshi.
 */
object GraphqlOfferJsonAdapterFactory : JsonAdapter.Factory {
  /**
   * Annotations are never inspected, so a request for one of these types that carries a
   * JsonQualifier still gets the plain adapter; returning null for unhandled types is how Moshi
   * moves on to later factories and its built-in adapters.
   */
  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
    // getRawType strips type arguments. Example: for List<GraphqlOffer> the raw type is List, so
    // no branch matches and null is returned; Moshi's collection adapter then asks for
    // GraphqlOffer, which matches the offers branch.
    val rawType = Types.getRawType(type)
    // First match wins. Each isAssignableFrom check matches rawType when it equals the listed
    // class or is a subclass of it, never a supertype, so a request for an interface these classes
    // implement falls through. A class extending two listed types gets the adapter of whichever
    // appears first.
    return when {
      // Responses
      GraphqlMerchandizedOfferCategoryQueryResponse::class.java.isAssignableFrom(rawType) -> {
        // nullSafe makes a JSON null read as Kotlin null and a null value write as JSON null,
        // without the wrapped adapter ever seeing the null.
        GraphqlMerchandizedOfferCategoryQueryResponseJsonAdapter(moshi).nullSafe()
      }
      GraphqlRankedOffersQueryResponse::class.java.isAssignableFrom(rawType) -> {
        GraphqlRankedOffersQueryResponseJsonAdapter(moshi).nullSafe()
      }
      GraphqlClaimedAndRedeemedQueryResponse::class.java.isAssignableFrom(rawType) -> {
        GraphqlClaimedAndRedeemedQueryResponseJsonAdapter(moshi).nullSafe()
      }
      GraphqlClaimOfferQueryResponse::class.java.isAssignableFrom(rawType) -> {
        GraphqlClaimOfferQueryResponseJsonAdapter(moshi).nullSafe()
      }
      GraphqlCategoryDetailQueryResponse::class.java.isAssignableFrom(rawType) -> {
        GraphqlCategoryDetailQueryResponseJsonAdapter(moshi).nullSafe()
      }
      // Data
      GraphqlMerchandizedOfferCategoryData::class.java.isAssignableFrom(rawType) -> {
        GraphqlMerchandizedOfferCategoryDataJsonAdapter(moshi).nullSafe()
      }
      // Sorting
      GraphqlSortGroup::class.java.isAssignableFrom(rawType) -> {
        GraphqlSortGroupJsonAdapter(moshi).nullSafe()
      }
      GraphqlSortDimension::class.java.isAssignableFrom(rawType) -> {
        GraphqlSortDimensionJsonAdapter(moshi).nullSafe()
      }
      // Offers
      GraphqlOffer::class.java.isAssignableFrom(rawType) -> {
        GraphqlOfferJsonAdapter(moshi).nullSafe()
      }
      // Offer Params
      GraphqlBoGoParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlBoGoParametersJsonAdapter(moshi).nullSafe()
      }
      GraphqlCentsOffParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlCentsOffParametersJsonAdapter(moshi).nullSafe()
      }
      GraphqlCompoundCentsOffParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlCompoundCentsOffParametersJsonAdapter(moshi).nullSafe()
      }
      GraphqlCompoundFixedPriceParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlCompoundFixedPriceParametersJsonAdapter(moshi).nullSafe()
      }
      GraphqlFixedPriceParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlFixedPriceParametersJsonAdapter(moshi).nullSafe()
      }
      GraphqlFreeOfferParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlFreeOfferParametersJsonAdapter(moshi).nullSafe()
      }
      GraphqlOrderTotalParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlOrderTotalParametersJsonAdapter(moshi).nullSafe()
      }
      GraphqlPercentOffParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlPercentOffParametersJsonAdapter(moshi).nullSafe()
      }
      // The base parameters check sits after every specific parameters type, so if any of those
      // extends GraphqlBaseOfferParameters it still gets its own adapter; moving this branch
      // higher would hand such subclasses the base adapter instead.
      GraphqlBaseOfferParameters::class.java.isAssignableFrom(rawType) -> {
        GraphqlBaseOfferParametersJsonAdapter(moshi).nullSafe()
      }
      // Offer Decorators
      GraphqlExpiringOfferDecorator::class.java.isAssignableFrom(rawType) -> {
        GraphqlExpiringOfferDecoratorJsonAdapter(moshi).nullSafe()
      }
      // The same ordering rule applies here: the expiring decorator is checked before the basic
      // one, so a class assignable to both gets the expiring adapter.
      GraphqlBasicOfferDecorator::class.java.isAssignableFrom(rawType) -> {
        GraphqlBasicOfferDecoratorJsonAdapter(moshi).nullSafe()
      }
      // Shopper Offer
      GraphqlShopperOffer::class.java.isAssignableFrom(rawType) -> {
        GraphqlShopperOfferJsonAdapter(moshi).nullSafe()
      }
      GraphqlShopperOfferAction::class.java.isAssignableFrom(rawType) -> {
        GraphqlShopperOfferActionJsonAdapter(moshi).nullSafe()
      }
      // Taxonomy
      rawType == GraphqlOffersTaxonomyNodePreview::class.java -> {
        // Taxonomy previews match only the exact class, not subclasses; any subclass reaches the
        // else branch and is left to factories added later, including those that addSubtypes
        // registers in registerOfferAdapters.
        GraphqlOffersTaxonomyNodePreviewJsonAdapter(moshi).nullSafe()
      }
      else -> null
    }
  }
}
