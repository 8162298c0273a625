/*
 * Turns ad slots and raw filter inputs into a RuleSet for a product query, and checks GraphQL
 * errors for the product-not-found code. buildProductsFilter wraps each input in its ValueHolder
 * type and turns empty lists into null, so filterArgument skips those sections.
 */
package ads.query

import api.errors.toErrorDetail
import app.graphql.model.GraphqlError
import model2.AdSlot
import model2.ConditionRule
import model2.HeroAdSet
import model2.RuleSet
import model2.ValueHolder

/**
 * The slot's fieldType becomes the field id, and the fieldName of each of its facets becomes a
 * filter value.
 */
fun AdSlot.toFieldFilter(condition: Byte): ConditionRule {
    return ProductFieldFilterInputData(
        conditionId = condition,
        productFilterableFieldId = fieldType,
        filterValues = facets.map { it.fieldName }
    )
}

fun List<AdSlot>.toFieldFilters(conditionId: Byte): List<ConditionRule> {
    return map { it.toFieldFilter(conditionId)  }
}

private fun <T> List<T>?.orNullIfEmpty(): List<T>? {
    return if (isNullOrEmpty()) null else this
}

val HeroAdSet.Companion.GRAPHQL_ERROR_CODE_PRODUCT_NOT_FOUND: String
    get() = "2100"

/**
 * A null list gives false, and errors whose detail is null never match.
 */
fun List<GraphqlError>?.hasProductNotFoundError(): Boolean {
    return this?.map { it.toErrorDetail() }
        ?.any { it?.errorCode == HeroAdSet.GRAPHQL_ERROR_CODE_PRODUCT_NOT_FOUND }
        ?: false
}

fun RuleSet.RuleSetHelper.buildProductsFilter(
    keyword: String? = null,
    mixAndMatchId: String? = null,
    taxonomyNodeIds: List<String>? = null,
    productIds: List<String>? = null,
    fieldFacet: List<AdSlot>? = null
): RuleSet {
    return object : RuleSet {
        override val keyword =
            keyword?.let { ValueHolder.keywordFilter(it) }

        /**
         * Always uses condition id 0; slots with no facets are dropped, and if none remain the
         * field is null.
         */
        override val fieldFilters =
            fieldFacet
                ?.toFieldFilters(0)
                ?.filter {it.filterValues.isNotEmpty()}
                .orNullIfEmpty()

        override val mixAndMatch =
            mixAndMatchId?.let { ValueHolder.mixAndMatchFilter(it) }

        override val productIds =
            productIds?.map { ValueHolder.pluFilter(it) }.orNullIfEmpty()

        override val taxonomyNodeIds =
            taxonomyNodeIds?.map { ValueHolder.taxonomyNodeFilter(it) }.orNullIfEmpty()
    }
}
