package model2

/**
 * The filter of a products search: the sections the match argument is written from
 * (GraphqlArgument.filterArgument). A null section is left out of the match.
 */
interface RuleSet {
    val keyword: ValueHolder?
    val fieldFilters: List<ConditionRule>?
    val mixAndMatch: ValueHolder?
    val productIds: List<ValueHolder>?
    val taxonomyNodeIds: List<ValueHolder>?

    /** Holds the builders of rule sets (buildProductsFilter). */
    companion object RuleSetHelper
}
