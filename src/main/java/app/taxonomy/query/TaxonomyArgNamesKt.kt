/*
 * Maps argument roles to GraphQL argument names through two base names. taxonomyId() gives "id"
 * and navOptionsCategoryTaxonomyId() gives "taxonomyId", so node ids go out as id and taxonomy ids
 * as taxonomyId. storeId is the only other name.
 */
package app.taxonomy.query

import app.graphql.model.GraphqlArgument

fun GraphqlArgument.Factory.browseSubcategoriesTaxonomyId(): String {
    return navOptionsCategoryTaxonomyId()
}

fun GraphqlArgument.Factory.browseSubcategoriesTaxonomyNodeId(): String {
    return taxonomyId()
}

fun GraphqlArgument.Factory.navOptionsCategoryTaxonomyId(): String {
    return "taxonomyId"
}

fun GraphqlArgument.Factory.navOptionsTaxonomyNodeId(): String {
    return taxonomyId()
}

fun GraphqlArgument.Factory.previewCategoriesStoreId(): String {
    return "storeId"
}

fun GraphqlArgument.Factory.previewCategoriesTaxonomyId(): String {
    return navOptionsCategoryTaxonomyId()
}

fun GraphqlArgument.Factory.previewCategoriesTaxonomyNodeId(): String {
    return taxonomyId()
}

fun GraphqlArgument.Factory.taxonomyId(): String {
    return "id"
}
