/*
 * Builds the environment table from parallel string resource arrays. The ids array sets the order
 * and count, the chain id, base url and type arrays must be the same length, and each extra map
 * entry names an array whose values are matched to ids by position. Every env gets the same extra
 * keys, and the env named by defaultEnvId is returned together with the map of all envs. A length
 * mismatch, a repeated id or an unknown default id throws IllegalStateException.
 */
package app.session4

import android.annotation.SuppressLint
import android.content.Context
import app.core2.EnvData
import sysnify.com.luckyrelationshop.R
import util.ContextUtils

fun Context.loadEnvironments(defaultEnvId:String, additionalResourceArrayExtras: Map<String, Int>, additionalStringArrayExtras: Map<String, Int>, additionalIntegerArrayExtras: Map<String, Int>): Pair<EnvData, Map<String, EnvData>> {
    // check throws IllegalStateException with this message when the counts differ, e.g. three ids
    // and two base urls fail.
    fun mustBeSameSize(array: List<*>, label: String, expected: Int) {
        check(array.count() == expected, {
            "Env $label and ids arrays must be the same size."
        })
    }

    // Repeats are rejected because associateBy below would keep only the last env for a repeated
    // id; ids [a, b, a] fail on the third entry.
    fun ensureNoEnvIdsAreCloned(ids: List<String>) {
        val uniqueIds = mutableSetOf<String>()

        ids.forEach { id ->
            check(!uniqueIds.contains(id),
                    { "You would overwrite env for this id: $id" })
            uniqueIds.add(id)
        }
    }

    val ids = resources.getStringArray(R.array.swiftly_framework_env_ids).toList()

    ensureNoEnvIdsAreCloned(ids)

    val chainIdsArray = resources.getStringArray(R.array.swiftly_framework_env_chain_ids).toList().apply {
        mustBeSameSize(this, "chainIds", ids.count())
    }
    val baseUrlsArray = resources.getStringArray(R.array.swiftly_framework_env_base_urls).toList().apply {
        mustBeSameSize(this, "base urls", ids.count())
    }
    val typesArray = resources.getStringArray(R.array.swiftly_framework_env_types).toList().apply {
        mustBeSameSize(this, "types", ids.count())
    }


    val requiredExpectedCount = ids.count()

    // Each entry becomes its key paired with a map from env id to value, e.g. key x with array [1,
    // 2] and ids [a, b] gives x to {a=1, b=2}; the length check ensures zip drops no id or value.
    val resolvedResourceExtras = additionalResourceArrayExtras.map { (key, id) ->
        @SuppressLint("ResourceType")
        fun mustBeLength(array: List<*>) {
            check(array.count() == requiredExpectedCount, {
                "You must define as many extra resources as env ids. Check ${
                ContextUtils.getResourceName(this@loadEnvironments, id)} and ${
                ContextUtils.getResourceName(this@loadEnvironments, R.array.swiftly_framework_env_ids)}" +
                        "; expected $requiredExpectedCount, but was ${array.count()}"
            })
        }

        // Resource extras are read through ContextUtils.getIntegerArray, while the integer extras
        // below use resources.getIntArray.
        val values = ContextUtils.getIntegerArray(this@loadEnvironments, id)
                .toList().apply { mustBeLength(this) }

        key to ids.zip(values).toMap()
    }.toMap()

    val resolvedStringExtras = additionalStringArrayExtras.map { (key, id) ->
        @SuppressLint("ResourceType")
        fun mustBeLength(array: List<*>) {
            check(array.count() == requiredExpectedCount, {
                "You must define as many extra strings as env ids. Check ${
                ContextUtils.getResourceName(this@loadEnvironments, id)} and ${
                ContextUtils.getResourceName(this@loadEnvironments, R.array.swiftly_framework_env_ids)}" +
                        "; expected $requiredExpectedCount, but was ${array.count()}"
            })
        }

        val values = resources
                .getStringArray(id).toList().apply { mustBeLength(this) }

        key to ids.zip(values).toMap()
    }.toMap()

    val resolvedIntegerExtras = additionalIntegerArrayExtras.map { (key, id) ->
        @SuppressLint("ResourceType")
        fun mustBeLength(array: List<*>) {
            check(array.count() == requiredExpectedCount, {
                "You must define as many extra ints as env ids. Check ${
                ContextUtils.getResourceName(this@loadEnvironments, id)} and ${
                ContextUtils.getResourceName(this@loadEnvironments, R.array.swiftly_framework_env_ids)}" +
                        "; expected $requiredExpectedCount, but was ${array.count()}"
            })
        }

        val values = resources.getIntArray(
                id).toList().apply { mustBeLength(this) }

        key to ids.zip(values).toMap()
    }.toMap()

    // Envs are built in ids order with positional lookups, which the size checks keep in range for
    // every array. Extras are merged resource, then string, then integer with +, so a key found in
    // more than one map takes the later value; since ids are unique and each extra map was zipped
    // with all ids, every lookup finds a value.
    val envs = ids.mapIndexed { index, id ->
        EnvData.create(
                baseUrl = baseUrlsArray[index],
                chainId = chainIdsArray[index],
                id = id,
                type = typesArray[index],
                extras =
                resolvedResourceExtras.mapValues { checkNotNull(it.value[id]) } +
                        resolvedStringExtras.mapValues { checkNotNull(it.value[id]) } +
                        resolvedIntegerExtras.mapValues { checkNotNull(it.value[id]) }
        )
    }

    val envsById: Map<String, EnvData> = envs.associateBy { it.id }

    // A default id missing from the ids array throws instead of falling back to another env.
    val defaultEnv = envsById[defaultEnvId] ?:
    throw IllegalStateException("The default env must be available in the resources")

    return defaultEnv to envsById
}
