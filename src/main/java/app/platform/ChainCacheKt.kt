/*
 * Factory extension that builds a SharedPrefsChainCache, passing the preference file name,
 * validity check and string codecs straight through.
 */
package app.platform

import android.content.Context
import app.store2.ChainConfig
import store.repository.ChainConfigService
import java.util.concurrent.TimeUnit

/**
 * The default policy allows 14 days, which is 14 × 24 × 3,600 × 1,000 = 1,209,600,000 ms.
 * Parameters without defaults follow it, so a caller who omits cachePolicy has to name those
 * arguments.
 */
internal fun ChainConfigService.ValidityCheckFactory.createChainCache(
        context: Context,
        cachePolicy: ChainConfigService.ValidityCheck =
                createValidityCheck(TimeUnit.DAYS.toMillis(14)),
        sharedPreferenceName: String,
        deserializeChainConfig: (String) -> ChainConfig,
        serializeChainConfig: (ChainConfig) -> String) : SharedPrefsChainCache =
        SharedPrefsChainCache(
                context,
                sharedPreferenceName,
                cachePolicy,
                deserializeChainConfig,
                serializeChainConfig)
