package app.loyalty.browse

import androidx.lifecycle.ViewModel

/**
 * The loaded-rewards screen's view model (shopModule): it holds the screen's presenter while the
 * screen lives and clears it with the screen.
 */
class ShopViewModel(
    private val presenter: BrowseLoadedRewardsContract.ViewModel
) : ViewModel(), BrowseLoadedRewardsContract.ViewModel by presenter {

    override fun onCleared() {
        presenter.clear()
    }
}
