/*
 * Builds the app's environment configurations from Android resource arrays. Parallel arrays of
 * ids, chain ids, base URLs and types are read and checked to be the same length, and the ids are
 * checked to have no duplicates. They are then combined index by index with extra per-environment
 * values from arrays the caller names. The result pairs the environment picked by defaultEnvId
 * with a map of all environments keyed by id.
 */
package app.env

import android.annotation.SuppressLint
import android.content.Context
import config2.EnvironmentData
import app.android.getResourceIds
import app.android.getResourceName
import config2.createEnvironmentData
import sysnify.com.luckyrelationshop.R

/**
 * Returned as a lambda so resource names are looked up only when a size mismatch is actually
 * reported.
 */
@SuppressLint("ResourceType")
private fun Context.mismatchMessage(arrayId: Int, what: String): () -> String = {
    "You must define as many $what as env ids. Check ${getResourceName(arrayId)} and ${getResourceName(ArrayIds.tertiaryArray)}"
}

/**
 * Turns each extra key's array into an id-to-value map by position, e.g. ids [a, b] and values [x,
 * y] give {a=x, b=y}; fails if the lengths differ.
 */
private fun <T> Context.buildExtras(
    ids: List<String>,
    extraArrays: Map<String, Int>,
    what: String,
    read: (Int) -> List<T>
): Map<String, Map<String, T>> =
    extraArrays.mapValues { (_, arrayId) ->
        val values = read(arrayId)
        val message = mismatchMessage(arrayId, what)

        if (values.size != ids.size)
            error(message() + "; expected ${ids.size}, but was ${values.size}")

        ids.zip(values).toMap()
    }


fun Context.buildEnvironments(
    defaultEnvId: String,
    additionalResourceArrayExtras: Map<String, Int>,
    additionalStringArrayExtras: Map<String, Int>,
    additionalIntegerArrayExtras: Map<String, Int>
): Pair<EnvironmentData, Map<String, EnvironmentData>> {
    val ids = resources.getStringArray(ArrayIds.tertiaryArray).toList()

    // Verify that no env id is duplicated
    ids.fold(mutableSetOf<String>(), { acc, cv ->
        if (acc.contains(cv)) this@buildEnvironments.run {
            // Thrown on an id's second occurrence, because later entries would replace earlier
            // ones once environments are keyed by id.
            error("You would overwrite env for this id: $cv")
        } else acc.apply { add(cv) }
    })

    // These arrays are matched to ids by index, so each must hold exactly one entry per id.
    val chainIds = resources.getStringArray(ArrayIds.secondaryArray).toList().also {
        check(it.count() == ids.count()) { "Env chainIds and ids arrays must be the same size." }
    }
    val baseUrls = resources.getStringArray(ArrayIds.primaryArray).toList().also {
        check(it.count() == ids.count()) { "Env base urls and ids arrays must be the same size." }
    }
    val types = resources.getStringArray(ArrayIds.quaternaryArray).toList().also {
        check(it.count() == ids.count()) { "Env types and ids arrays must be the same size." }
    }

    val resourceExtras = buildExtras(ids, additionalResourceArrayExtras, "extra resources") { arrayId ->
        this@buildEnvironments.getResourceIds(arrayId)
    }

    val stringExtras = buildExtras(ids, additionalStringArrayExtras, "extra strings") { arrayId ->
        this@buildEnvironments.resources.getStringArray(arrayId).toList()
    }

    val integerExtras = buildExtras(ids, additionalIntegerArrayExtras, "extra ints") { arrayId ->
        this@buildEnvironments.resources.getIntArray(arrayId).toList()
    }

    // Each environment is keyed by its id; loading fails if defaultEnvId is not among them.
    return ids
        .mapIndexed { index, id ->

            createEnvironmentData(
                id = id,
                chainId = chainIds[index],
                baseUrl = baseUrls[index],
                type = types[index],
                // The analytics events go to the environment's own host.
                analyticsBaseUrl = baseUrls[index],
                extensibleProperties = buildMap<String, Any> {
                    // The display name comes from comparing the id against two id strings; any
                    // other id gets the default name.
                    put("name", when (id) {
                    getString(R.string.envIdFirst) -> getString(R.string.envNameFirst)
                    getString(R.string.envIdSecond) -> getString(R.string.envNameSecond)
                    else -> getString(R.string.envNameDefault)
                    })
                    // Extras are added after the name, so an extra keyed "name" replaces it, and
                    // later groups override earlier ones; buildExtras' size check gives every id
                    // an entry.
                    resourceExtras.visit { k, v -> put(k, checkNotNull(v[id])) }
                    stringExtras.visit { k, v -> put(k, checkNotNull(v[id])) }
                    integerExtras.visit { k, v -> put(k, checkNotNull(v[id])) }
                },
            )
        }
        .associateBy { it.id }
        .let { data ->
            val default = data[defaultEnvId] ?: error("The default env must be available in the resources")
            default to data
        }
}


private fun <T> Map<String, T>.visit(visitor: (String, T) -> Unit) = forEach { visitor(it.key, it.value) }
