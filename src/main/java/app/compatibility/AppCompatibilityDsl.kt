/*
 * Adds an app compatibility check to an ad request config builder. The public entry takes raw
 * strings and turns them into arguments through the GraphqlArgument factory. It then passes them
 * to the internal helper, which adds a request named AppCompatibilityCheck whose only selection is
 * the compatibility field. Both functions return whatever addRequest returns.
 */
package app.compatibility

import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.GraphqlArgument

fun AdRequestConfig.Builder.addAppCompatibility(
    appType: String,
    versionString: String
): AdRequestConfig {
    // The with block puts the factory in scope so that its internal argument builders resolve as
    // receiver extensions.
    return with(GraphqlArgument.Factory) {
        addCompatibilityCheck(
            appTypeArgument = createAppTypeArgument(appType),
            versionStringArgument = createVersionStringArgument(versionString)
        )
    }
}

internal fun AdRequestConfig.Builder.addCompatibilityCheck(
    appTypeArgument: GraphqlArgument,
    versionStringArgument: GraphqlArgument
): AdRequestConfig {
    return addRequest(
        operationName = "AppCompatibilityCheck",
        selectionSet = listOf(Field.Factory.createAppCompatibilityCheck(
            appTypeArgument = appTypeArgument,
            versionStringArgument = versionStringArgument
        ))
    )
}
