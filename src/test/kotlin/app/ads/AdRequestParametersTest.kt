/*
 * Checks that AdRequestParameters.create merges the extras into its attributes. The explicit
 * network and site ids override an extra stored under the same key, and extras whose value is null
 * are left out.
 */
package app.ads

import org.junit.Assert.assertEquals
import org.junit.Test

class AdRequestParametersTest {
    private val networkKey = "com.caltano.platform.framework.ads.data.AD_REQUEST_PARAMETER_NETWORK_ID"
    private val siteKey = "com.caltano.platform.framework.ads.data.AD_REQUEST_PARAMETER_SITE_ID"

    @Test
    fun networkAndSiteIdsWinOverExtrasAndNullExtrasAreLeftOut() {
        val parameters = AdRequestParameters.create(
            "network-1",
            "site-1",
            mapOf(networkKey to "extra-network", "zone" to "home", "keyword" to null),
        )

        assertEquals(
            mapOf(networkKey to "network-1", siteKey to "site-1", "zone" to "home"),
            parameters.attributes,
        )
    }
}
