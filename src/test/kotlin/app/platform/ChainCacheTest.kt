/*
 * Checks the chain config cache from ChainConfigService.createChainCache against real Robolectric
 * preferences. Each cache gets a validity window, a storage name, and a parse and serialize pair
 * that joins display names with "|". The test saves through one instance and loads through others
 * with different windows and chains.
 */
package app.platform

import android.app.Application
import app.data.MissingDataException
import app.errors.MessageException
import app.store2.ChainConfig
import app.store2.ChainConfigEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import store.repository.ChainConfigService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChainCacheTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A config whose entries are only the display names written to and read from the cache. */
    private class NamedConfig(val names: List<String>) : ChainConfig {
        // Every name becomes an entry whose key and display name are that name. entries() returns
        // the same list.
        override fun defaultEntries() = names.map { name ->
            object : ChainConfigEntry {
                override val key = name
                override val contentDescription: String? = null
                override val imageIdentifier: String? = null
                override val displayName = name
            }
        }
        override fun entries() = defaultEntries()
    }

    /**
     * Each call builds a new cache on the same storage name, so a load sees what an earlier
     * instance saved.
     */
    private fun cache(validMillis: Long) = ChainConfigService.createChainCache(
        app,
        ChainConfigService.createValidityCheck(validMillis),
        "chain_cache_test",
        { NamedConfig(it.split("|")) },
        { (it as NamedConfig).names.joinToString("|") },
    )

    @Test
    fun storedConfigIsReadBackUntilItExpires() {
        // Stored as "Pharmacy|Bakery" along with the save date.
        cache(validMillis = 60_000).saveChainConfig("chain-1", NamedConfig(listOf("Pharmacy", "Bakery"))).blockingAwait()

        // The serialized config holds the "|" separator too; only the first one splits off the date.
        val loaded = cache(validMillis = 60_000).loadChainConfig("chain-1").blockingGet()
        assertEquals(listOf("Pharmacy", "Bakery"), loaded.defaultEntries().map { it.displayName })

        // A window of 0 makes the just-saved entry count as expired, which gives
        // MissingDataException.
        cache(validMillis = 0).loadChainConfig("chain-1").test().assertError(MissingDataException::class.java)
        // chain-2 was never saved, and that gives MessageException, a different error from expiry.
        cache(validMillis = 60_000).loadChainConfig("chain-2").test().assertError(MessageException::class.java)
    }
}
