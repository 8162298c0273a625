/*
 * Factory extension that builds a FusedLocationSource, which asks the given policy before each
 * fetch.
 */
package app.platform

import android.content.Context
import store.repository.ChainConfigFetcher
import store.repository.PrepStatus

internal fun ChainConfigFetcher.ChainConfigFetcherFactory.createLocationSource(context: Context, policy: PrepStatus): ChainConfigFetcher =
    FusedLocationSource(context, policy)
