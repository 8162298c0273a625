/*
 * Exposes the ProductCategoryPreview type name as an extension on GraphqlType.TypeFactory.
 */
package ads.query

import app.graphql.model.GraphqlType

val GraphqlType.TypeFactory.PRODUCT_CATEGORY_PREVIEW: String
    get() = "ProductCategoryPreview"
