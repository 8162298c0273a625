/*
 * Builds a ContextDataSource as an AdContextStore over a fixed preferences file.
 */
package ads.context

import android.content.Context
import app.ads.network.ContextDataSource

public fun ContextDataSource.Companion.createAdContext(context: Context): ContextDataSource =
    AdContextStore(context, "swiftly_ads_context")
