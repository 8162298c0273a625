package app.flyers

import android.content.Context
import app.fenrolor.buildPublicationUrl
import app.fenrolor.createCatalog
import flyer.data.FlyerCatalog
import okhttp3.OkHttpClient
import sysnify.com.luckyrelationshop.R

fun FlyerCatalog.Companion.createFlyersSource(
    context: Context,
    okHttpClient: OkHttpClient,
): FlyerCatalog {
    val merchantId = context.getString(R.string.flyers_fenrolor_merchant_id)
    val accessToken = context.getString(R.string.flyers_fenrolor_access_token)
    // The merchant ID, access token and service's base URL are read from string resources, so each
    // build flavour can supply its own values.
    return createCatalog(
        publicationUrl = buildPublicationUrl(merchantId, accessToken, context.getString(R.string.flyers_fenrolor_base_url)),
        okHttpClient = okHttpClient,
    )
}
