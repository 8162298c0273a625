package rewardcard

import c0.x_2

/**
 * A single shared instance; invoking it never reads or changes scope.
 */
object EmptyScopeBlock : (x_2) -> Unit {
    // Adds nothing to the scope.
    fun applyEmptyScope(scope: x_2) {
    }

    override fun invoke(scope: x_2) {
        applyEmptyScope(scope)
    }
}
