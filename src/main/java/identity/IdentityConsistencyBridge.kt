/*
 * Contract with one reconcile() call, made when IdentityRepository is constructed.
 */
package identity

internal interface IdentityConsistencyBridge {
    fun reconcile()
}
