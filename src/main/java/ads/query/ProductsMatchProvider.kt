/*
 * Declares one method that produces the products query's match argument.
 */
package ads.query

import app.graphql.model.GraphqlArgument

interface ProductsMatchProvider {
    fun toArgument(): GraphqlArgument
}
