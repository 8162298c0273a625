package com.caltano.framework.ads.ui.android

import android.content.Intent

/**
 * Returns a nullable String representing a query parameter
 * "overrideAdContext" if it exists, null otherwise
 */
fun Intent.overrideAdContext(): String? = this.data?.getQueryParameter("overrideAdContext")
