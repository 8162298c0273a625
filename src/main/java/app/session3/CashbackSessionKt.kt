/*
 * Extension on CachePolicyFactory that builds a TaxonomyFetcher by handing the given context,
 * session source and cache policy straight to createTaxonomyRepository.
 */
package app.session3

import android.content.Context
import app.rx.SessionSource
import app.taxonomy2.TaxonomyDataSource.CachePolicy
import app.taxonomy2.TaxonomyDataSource.CachePolicyFactory
import app.taxonomy2.TaxonomyDataSource.TaxonomyFetcher
import app.taxonomy2.createTaxonomyRepository

fun CachePolicyFactory.createSessionCache(
    context: Context,
    sessionInfoDataSource: SessionSource,
    cachePolicy: CachePolicy
): TaxonomyFetcher {
    return createTaxonomyRepository(context, sessionInfoDataSource, cachePolicy)
}
