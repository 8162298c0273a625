package ageverification

import mvi.CommonViewState
import mvi.ViewStateHolder

/**
 * Represents the view state for the Age Verification Error screen.
 *
 * This class wraps [CommonViewState], encapsulating the necessary UI state for rendering the error screen.
 */
class AgeVerificationErrorViewState(
    override val commonViewState: CommonViewState
) : ViewStateHolder<AgeVerificationErrorViewState> {

    /**
     * Retrieves the common view state associated with this error view.
     */
    override fun state() = commonViewState

    fun getState() = commonViewState

    /**
     * Compares this instance with another for structural equality.
     *
     * @param other The object to compare with this instance.
     * @return `true` if both instances have identical states, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        // Equality depends only on the wrapped CommonViewState. Two wrappers holding equal states
        // are equal.
        if (this === other) return true
        if (other !is AgeVerificationErrorViewState) return false
        if (getState() != other.getState()) return false
        return true
    }

    /**
     * Computes the hash code for this instance based on its state.
     */
    override fun hashCode(): Int = getState().hashCode()

    /**
     * Returns a string representation of this view state.
     */
    override fun toString(): String {
        return "AgeVerificationErrorViewState(commonViewState=${getState()})"
    }
}
