package domain

/**
 * The anonymous user's store as the app registers it; identity.AnonymousStoreAdapter is the one implementation.
 */
interface AnonymousStoreRepository
