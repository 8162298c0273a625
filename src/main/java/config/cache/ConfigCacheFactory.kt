package config.cache

import android.content.Context
import app.config.ConfigCache
import app.settings2.ValueHolder
import com.squareup.moshi.Moshi

/**
 * Creates a [SharedPrefConfigCache] for persisting [app.config.ConfigCache.CachedConfig] results.
 *
 * @param context Android [Context] used to resolve [SharedPreferences].
 * @param startingMoshiBuilder Optional base [Moshi.Builder] customization entry point.
 * @param configValuePolymorphicTypeAdditions Additional subclasses for polymorphic config values.
 * @param prefName Name of the backing [SharedPreferences] file.
 * @param policy Validation policy deciding whether cached configs are stale.
 * @return A [ConfigCache] persisting config and timestamps to [SharedPreferences].
 */
fun ConfigCache.CacheExpiryPolicies.create(
    context: Context,
    startingMoshiBuilder: Moshi.Builder = Moshi.Builder(),
    configValuePolymorphicTypeAdditions: Map<Class<ValueHolder<*>>, String> = emptyMap(),
    prefName: String = "com.caltano.framework.config.CONFIG_PREFS",
    policy: ConfigCache.CacheExpiryPolicy = createPolicy(),
): ConfigCache =
    SharedPrefConfigCache(
        context, startingMoshiBuilder, configValuePolymorphicTypeAdditions, prefName, policy
    )
