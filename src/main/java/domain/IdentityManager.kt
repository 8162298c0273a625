package domain

/**
 * The identity feature's entry point as the app registers it; identity.IdentityRepository is the one implementation.
 */
interface IdentityManager
