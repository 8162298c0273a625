/*
 * The companion's createSession returns a CarrierInfoImpl whose carrier and carrierType are both
 * null.
 */
package app.ads

interface AdSessionFactory {
  companion object AdSessionProviderFactory {
    fun createSession(): AdSessionFactory =
      CarrierInfoImpl(
        carrier = null,
        carrierType = null
      )
  }
}
