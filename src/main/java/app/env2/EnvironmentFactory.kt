/*
 * Builds every environment from Android resources by passing a default id and extra resource maps
 * to buildEnvironments, and returns the result unchanged.
 */
package app.env2

import android.content.Context
import app.env.buildEnvironments
import config2.EnvironmentData
import sysnify.com.luckyrelationshop.R

/**
 * The default id is read from the string resources on each call unless one is given, and every
 * extras map defaults to empty.
 */
fun Context.createEnvironment(
    defaultEnvId: String = resources.getString(R.string.framework_default_env_id),
    additionalResourceArrayExtras: Map<String, Int> = mapOf(),
    additionalStringArrayExtras: Map<String, Int> = mapOf(),
    additionalIntegerArrayExtras: Map<String, Int> = mapOf(),
): Pair<EnvironmentData, Map<String, EnvironmentData>> {
    val allEnvironments = buildEnvironments(
        defaultEnvId,
        additionalResourceArrayExtras,
        additionalStringArrayExtras,
        additionalIntegerArrayExtras
    )

    return allEnvironments
}
