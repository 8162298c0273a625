/*
 * Builds the categories model state with every field at its default.
 */
package categoryselection

import mvi.ModelStateFactory

internal object DealsCategoriesInitialState : ModelStateFactory<DealsCategoriesModelState> {

    override fun create() = DealsCategoriesModelState()
}
