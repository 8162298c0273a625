package rewardcard

import c0.x_2

/**
 * Behaves exactly like EmptyScopeBlock, so either instance can be passed.
 */
object EmptyScopeBlockAlt : (x_2) -> Unit {
    // Adds nothing to the scope.
    fun applyNoOpScope(scope: x_2) {
    }

    override fun invoke(scope: x_2) {
        applyNoOpScope(scope)
    }
}
