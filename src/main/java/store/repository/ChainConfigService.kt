package store.repository

import io.reactivex.Completable
import io.reactivex.Single
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import app.store2.ChainConfig

/** Service for loading chain configuration. */
interface ChainConfigService {

  /**
   * Emits configuration for the given chainId.
   *
   * @param chainId The chain ID to retrieve the configuration for.
   * @param baseUrlOverride An optional override for the default base URL.
   */
  fun chainConfig(chainId: String, baseUrlOverride: String? = null): Single<ChainConfig>

  /** Interface for storing chain configurations. */
  interface ChainConfigStore {

    /**
     * Saves the chain configuration to the store.
     *
     * @param chainId The chain ID to save the configuration for.
     * @param chainConfiguration The configuration to save.
     */
    fun saveChainConfig(chainId: String, chainConfiguration: ChainConfig): Completable

    /**
     * Emits the stored configuration for the backing chain.
     *
     * @param chainId The chain ID to make the request for.
     */
    fun loadChainConfig(chainId: String): Single<ChainConfig>
  }

  /**
   * Decides from the time a configuration was stored whether it may still be used.
   */
  fun interface ValidityCheck {
    /**
     * Checks if the stored configuration is valid.
     *
     * @param stored The stored configuration.
     */
    fun isValid(stored: OffsetDateTime): Boolean
  }

  /**
   * A named companion, so callers write ChainConfigService.createValidityCheck(...).
   */
  companion object ValidityCheckFactory {
    /**
     * Creates a [ValidityCheck] for the given interval.
     *
     * @param chainConfigurationValidIntervalMillis The interval in milliseconds after which the
     *   configuration is considered invalid.
     */
    fun createValidityCheck(chainConfigurationValidIntervalMillis: Long): ValidityCheck =
      ValidityCheckImpl(chainConfigurationValidIntervalMillis)

    /**
     * Only reachable through createValidityCheck.
     */
    private class ValidityCheckImpl(
      private val chainConfigurationValidIntervalMillis: Long
    ) : ValidityCheck {
      // Valid while stored plus the interval is strictly after now. For example, stored at 10:00
      // with 60000 ms, it is valid until just before 10:01. An interval of zero or less makes it
      // invalid at once. A very large interval can pass the supported date range and throw.
      override fun isValid(stored: OffsetDateTime): Boolean {
        // The clock is read on every call, so the same stored time turns invalid as time passes.
        val time = OffsetDateTime.now()
        return stored
          .plus(chainConfigurationValidIntervalMillis, ChronoUnit.MILLIS)
          .isAfter(time)
      }
    }
  }
}
