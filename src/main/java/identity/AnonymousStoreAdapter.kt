/*
 * Adapts an AnonymousStoreDataSource to the domain AnonymousStoreRepository interface.
 */
package identity

import domain.AnonymousStoreRepository

internal class AnonymousStoreAdapter(
    private val localAnonymousStoreDataSource: AnonymousStoreDataSource
) : AnonymousStoreRepository
