package app.account3

import android.content.Context
import app.config.ConfigFetcher
import app.di5.createConfigFetcher
import app.network.ServiceFactory
import app.offers2.ChainConfigSource

/**
 * The body is empty, so delegated ConfigFetcher members or defaults cover ChainConfigSource.
 */
class ChainRepository(
        context: Context,
        network: ServiceFactory) : ConfigFetcher by ConfigFetcher.createConfigFetcher(context, network), ChainConfigSource {

    // could override specific methods in combination with delegation

}
