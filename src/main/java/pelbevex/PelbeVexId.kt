/*
 * Declares the slpId query variable with the string type; its name must equal SLP_ID, which
 * withVariable references.
 */
package pelbevex

import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition

val GraphqlVariableDefinition.VariableFactory.SPONSORED_LANDING_PAGE_ID: String
    get() = "slpId"

internal fun GraphqlVariableDefinition.VariableFactory.addSlpId(): GraphqlVariableDefinition = typedVariable(
    SPONSORED_LANDING_PAGE_ID,
    GraphqlType.stringType()
)
