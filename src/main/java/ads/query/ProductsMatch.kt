package ads.query

import app.graphql.model.GraphqlArgument
import model2.RuleSet

/**
 * Wraps the rule set so it can be passed as the match argument of buildProductsArgs.
 */
fun RuleSet.toProductsMatch(): ProductsMatchProvider {
    return WrappedProductMatchInput(this)
}

/** Writes the rule set as the products' match argument (filterArgument). */
@JvmInline
private value class WrappedProductMatchInput(val backing: RuleSet) : ProductsMatchProvider {
    override fun toArgument(): GraphqlArgument = GraphqlArgument.filterArgument(backing)
}
