package ads.query

import model2.RuleSet

/**
 * Wraps the rule set so it can be passed as the match argument of buildProductsArgs.
 */
fun RuleSet.toProductsMatch(): ProductsMatchProvider {
    return WrappedProductMatchInput(this)
}
