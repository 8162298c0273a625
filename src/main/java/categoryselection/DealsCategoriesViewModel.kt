/*
 * Runs a deal category picker. It loads categories from the offer repository into model state,
 * shows them after a leading all option, and reports a new pick as an external effect. Intents
 * arrive through handleIntent and change state only through updateState. After that,
 * mapToViewState builds the screen state from the model state. The activation, refresh and
 * deactivation hooks do nothing, so data loads only through fetchData.
 */
package categoryselection

import app.deals.DealCategoryUI
import app.offers.OfferRepository
import app.outcome.Outcome
import app.outcome.toUnitOutcome
import app.remote.error.ApiError2
import kotlinx.coroutines.CoroutineDispatcher
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

class DealsCategoriesViewModel(
    private val interactor: OfferRepository,
    singleThreadDispatcher: CoroutineDispatcher,
    viewModelDependencies: AnalyticsConfig,
) : SwiftlyMviModel<DealsCategoriesModelState, CategoriesInitial, CategoryEvent, DealsCategoriesViewState, CategoryEffect>(
        singleThreadDispatcher = singleThreadDispatcher,
        modelStateFactory = DealsCategoriesInitialState,
        viewModelDependencies = viewModelDependencies,
    ),
    DealsCategoriesStore {
    override suspend fun handleIntent(
        state: DealsCategoriesModelState,
        intent: CategoryEvent,
    ) {
        when (intent) {
            is CategoryEvent.OnItemClick -> {
                // Passes the stored selection so that a click on the category already chosen can
                // be ignored.
                handleCategoryClick(state.selectedCategoryId, intent.categoryUI)
            }

            CategoryEvent.ReloadCategories -> awaitInitialLoad()
        }
    }

    override fun mapToViewState(
        currentState: DealsCategoriesModelState,
    ): DealsCategoriesViewState {
        // ALL always comes first, and the fetched ids follow in repository order. For example, ids
        // [a, b] give the options ALL, a, b, each named after its id.
        val categoriesOptions = listOf(DealCategoryUI.ALL) + currentState.categories.map(CategoryFactory::create)
        val state = currentState.commonState.toCommonViewState()
        // This is null when nothing is selected, or when the stored id matches no option, for
        // example after a reload no longer returns that category.
        val selectedCategory =
            currentState.selectedCategoryId?.let { selectedCategoryId ->
                categoriesOptions.firstOrNull { category ->
                    category.categoryId == selectedCategoryId
                }
            }
        return DealsCategoriesViewState(
            commonViewState = state,
            categories = categoriesOptions,
            selectedCategoryUI = selectedCategory,
        )
    }

    /**
     * On success, the fetched list replaces the categories in state. On failure, the common state
     * gets an error and the existing list is kept. In both cases the result is reduced to a Unit
     * outcome.
     */
    override suspend fun fetchData(): Outcome<Unit, Unit> =
        interactor
            .fetchCategories()
            .doOnSuccess { categories -> updateState { state -> state.copy(categories = categories) } }
            .doOnError {
                updateState { state ->
                    state.convert(state.commonState.copy(commonError = ApiError2(IllegalStateException())))
                }
            }.toUnitOutcome()

    override suspend fun awaitActivation() {
        // no op
    }

    override suspend fun awaitRefresh() {
        // no-op
    }

    override suspend fun awaitDeactivation() {
        // no-op
    }

    private fun handleCategoryClick(
        selectedCategoryId: String?,
        category: DealCategoryUI,
    ) {
        // A click on the category that is already selected does nothing: no removal call, no state
        // change and no effect.
        if (selectedCategoryId != category.categoryId) {
            // The removal runs in a launched coroutine, so the state update and the effect below
            // do not wait for it to finish.
            launchAttached { interactor.removeClip(category.categoryId) }
            updateState { state ->
                state.copy(selectedCategoryId = category.categoryId)
            }
            handleExternalEvent(CategoryEffect.DealCategorySelected(category))
        }
    }
}
