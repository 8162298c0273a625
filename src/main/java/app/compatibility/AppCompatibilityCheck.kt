/*
 * Builds the appCompatibility query field from an app-type argument and a version argument. It
 * selects the minimum and recommended versions, and whether each of them is met.
 */
package app.compatibility

import app.graphql.model.Field
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective

fun Field.Factory.createAppCompatibilityCheck(
    appTypeArgument: GraphqlArgument,
    versionStringArgument: GraphqlArgument,
    alias: String? = null,
    directives: List<GraphqlDirective>? = null
): Field {
    // Arguments always go in the order app type, then version. Alias and directives pass straight
    // through and stay null when the caller omits them.
    return createField(
        alias = alias,
        arguments = listOf(
            appTypeArgument,
            versionStringArgument
        ),
        name = "appCompatibility",
        directives = directives,
        selectionSet = listOf(
            field(name = "minimumVersion"),
            field(name = "minimumVersionMet"),
            field(name = "recommendedVersion"),
            field(name = "recommendedVersionMet")
        )
    )
}
