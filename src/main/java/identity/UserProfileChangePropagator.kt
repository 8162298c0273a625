package identity

/**
 * Propagates changes of the user's profile; started when [IdentityRepository] is created.
 */
interface UserProfileChangePropagator {
    /**
     * Called once from IdentityRepository's init block, after reconcile().
     */
    fun propagate()
}
