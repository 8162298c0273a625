/*
 * Persists one config snapshot per chain id in SharedPreferences, under three keys built from that
 * id: the KeyValueStore as Moshi JSON, the client-side cache date, and the server's last-modified
 * string. storeConfig writes all three together. revalidateExistingCache rewrites only the cache
 * date. cachedConfig reads the three back and checks the date against the policy. Every operation
 * subscribes on Schedulers.single(), which is one shared thread, so cache reads and writes run one
 * after another.
 */
package config.cache

import android.content.Context
import android.content.SharedPreferences
import app.config.ConfigCache
import app.data.MissingDataException
import app.errors.FailedCommitException
import app.prefs.performCompositeOp
import app.prefs.storeStringLazy
import app.settings2.KeyValueStore
import app.settings2.ValueHolder
import com.squareup.moshi.Moshi
import config.json.buildMoshi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Internal [ConfigCache] implementation that stores fetched configurations in [SharedPreferences].
 *
 * @param context Android [Context] used to open the backing shared preferences file.
 * @param startingMoshiBuilder Base moshi builder the config moshi instance is built from.
 * @param configValuePolymorphicTypeAdditions Value holder subclass definitions to support
 *   polymorphic config deserialization.
 * @property prefName Backing shared preference file name.
 * @property policy Cache validity policy to inspect cached fetch dates.
 */
internal class SharedPrefConfigCache(
    context: Context,
    startingMoshiBuilder: Moshi.Builder,
    configValuePolymorphicTypeAdditions: Map<Class<ValueHolder<*>>, String>,
    private val prefName: String,
    internal val policy: ConfigCache.CacheExpiryPolicy,
) : ConfigCache {

    /**
     * A getter, so the preferences are looked up from appContext on each access; that is why it
     * can refer to appContext, which is declared below.
     */
    private val preferences: SharedPreferences
        get() = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    private val appContext: Context = context.applicationContext
    /**
     * Built once per cache, so every read and write uses the same adapters and polymorphic value
     * holder mappings.
     */
    internal val moshi: Moshi = buildMoshi(startingMoshiBuilder, configValuePolymorphicTypeAdditions)

    override fun storeConfig(
        chainId: String,
        config: KeyValueStore,
        serverLastModifiedString: String
    ): Completable {
        return preferences.performCompositeOp {
            val storeJson = moshi.adapter(KeyValueStore::class.java).toJson(config)
            // Written in ISO offset form so that cachedConfig can read it back with
            // OffsetDateTime.parse.
            val clientCacheDateString = OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            // One editor and one synchronous commit, so the three keys are written in a single
            // batch and the boolean result covers all of them.
            val result = it.edit()
                .putString(configKey2(chainId), storeJson)
                .putString(clientCacheDateKey2(chainId), clientCacheDateString)
                .putString(serverLastModifiedKey2(chainId), serverLastModifiedString)
                .commit()

            if (!result) {
                throw FailedCommitException(
                    "${clientCacheDateKey2(chainId)}, ${configKey2(chainId)}, or ${serverLastModifiedKey2(chainId)} " +
                            "storage failed",
                    null
                )
            }
        }.subscribeOn(Schedulers.single())
    }

    override fun revalidateExistingCache(chainId: String, offsetDateTime: OffsetDateTime): Completable {
        // Only the cache date changes; the stored config and server string stay as they were, so a
        // stale entry can pass the policy again without being refetched.
        return preferences.storeStringLazy(key = clientCacheDateKey2(chainId)) {
            offsetDateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        }.subscribeOn(Schedulers.single())
    }

    override fun cachedConfig(chainId: String): Single<ConfigCache.Data> =
        with(preferences) {
            Single.create<ConfigCache.Data> { emitter ->
                val config = try {
                    // A missing key falls back to an empty string. A parse failure of any kind is
                    // caught below, and so is the null result that checkNotNull rejects.
                    val storedString = getString(configKey2(chainId), "") ?: ""

                    checkNotNull(moshi.adapter(KeyValueStore::class.java).fromJson(storedString))
                } catch (e: Exception) {
                    emitter.tryOnError(MissingDataException("could not parse config json", e))
                    // Returns early so nothing else is emitted after the error.
                    return@create
                }

                val clientCacheDateString =
                    getString(clientCacheDateKey2(chainId), "") ?: ""
                val clientCacheDate = try {
                    OffsetDateTime.parse(clientCacheDateString)
                } catch (e: DateTimeParseException) {
                    // A missing or malformed date becomes OffsetDateTime.MIN, so the policy judges
                    // the oldest possible date instead of the read failing.
                    OffsetDateTime.MIN
                }
                val serverLastModified = getString(serverLastModifiedKey2(chainId), "") ?: ""
                val cachedConfig = ConfigCache.Data(config, serverLastModified)

                when {
                    // An invalid entry still carries the parsed data inside the exception, so
                    // callers can fall back to the stale config.
                    !policy.isValid(clientCacheDate) -> emitter.tryOnError(ConfigCache.CacheInvalidException(cachedConfig))
                    else -> emitter.onSuccess(cachedConfig)
                }
            }
        }.subscribeOn(Schedulers.single())

    /**
     * For chain id "abc", the keys are "config:abc", "client_cache_date:abc" and
     * "server_last_modified:abc".
     */
    companion object Keys {
        fun clientCacheDateKey2(chainId: String) = "client_cache_date:$chainId"
        fun serverLastModifiedKey2(chainId: String) = "server_last_modified:$chainId"
        fun configKey2(chainId: String) = "config:$chainId"
    }
}
