/*
 * Caches one ChainConfig per chain id in a private SharedPreferences file. Each entry stores its
 * write time next to the serialized config. saveChainConfig stamps the current time, and
 * loadChainConfig splits the entry, deserializes the config and checks the date against the
 * ValidityCheck. An expired entry ends in a MissingDataException error and stays in storage.
 */
package app.platform

import android.content.Context
import android.content.SharedPreferences
import app.data.MissingDataException
import app.prefs.observeValue
import app.prefs.storeStringLazy
import app.store2.ChainConfig
import io.reactivex.Completable
import io.reactivex.Single
import rx.tryOnErrorSingle
import store.repository.ChainConfigService
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class SharedPrefsChainCache(
        context: Context,
        private val sharedPreferenceName: String,
        private val cachePolicy: ChainConfigService.ValidityCheck,
        val deserializeChainConfig: (String) -> ChainConfig,
        val serializeChainConfig: (ChainConfig) -> String) : ChainConfigService.ChainConfigStore {
    private val appContext = context.applicationContext

    // Entries are stored as "<cache date>|<serialized configuration>"
    override fun loadChainConfig(chainId: String): Single<ChainConfig> =
        getPreferences().observeValue(cacheKey(chainId)) {
            // The split happens at the first bar. The ISO date never contains one, so any bars in
            // the serialized config stay in the second half. OffsetDateTime.parse reads the same
            // ISO offset format that saveChainConfig writes.
            OffsetDateTime.parse(it.substringBefore("|")) to deserializeChainConfig(it.substringAfter("|"))
        }
            .flatMap { (cacheDateUtc, configuration) ->
                when {
                    // The check gets the stored write time, not the current time.
                    cachePolicy.isValid(cacheDateUtc) -> Single.just(configuration)
                    else -> MissingDataException("expired cache").tryOnErrorSingle()
                }
            }

    /**
     * Example: chainId "42" is stored under "chain_config-42", so each chain has its own entry in
     * the same file.
     */
    private fun cacheKey(chainId: String) = "chain_config-$chainId"

    private fun getPreferences(): SharedPreferences = appContext.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)

    /**
     * The timestamp comes from OffsetDateTime.now() when the lambda runs, with the local offset,
     * in the format that loadChainConfig parses.
     */
    override fun saveChainConfig(chainId: String, chainConfiguration: ChainConfig): Completable =
        getPreferences().storeStringLazy(key = cacheKey(chainId)) { "${OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)}|${serializeChainConfig(chainConfiguration)}" }
}
