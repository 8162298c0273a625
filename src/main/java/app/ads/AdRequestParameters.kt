/*
 * Ad request parameters are an attribute holder; create builds one from a network id, a site id
 * and optional extra entries.
 */
package app.ads

import app.util.AttributeHolder

interface AdRequestParameters : AttributeHolder<AdRequestParameters>  {
  companion object {
    fun create(networkId: String, siteId: String, additionalAdRequestParameters: Map<String, Any?>? = null): AdRequestParameters {
      val initialParameters = mutableMapOf<String, Any?>()
      if (additionalAdRequestParameters != null) {
        initialParameters.putAll(additionalAdRequestParameters)
      }
      // The id keys are written after the extras are copied, so they win: extras that map the
      // network-id key to "a", with networkId "b", yield "b". Null extras leave just the two ids.
      initialParameters["com.caltano.platform.framework.ads.data.AD_REQUEST_PARAMETER_NETWORK_ID"] = networkId
      initialParameters["com.caltano.platform.framework.ads.data.AD_REQUEST_PARAMETER_SITE_ID"] = siteId

      // toMap copies the builder into a read-only map.
      return MapBackedAdRequestParameters(initialParameters.toMap())
    }
  }
}
