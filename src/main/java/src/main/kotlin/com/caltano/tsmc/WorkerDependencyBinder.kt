package com.caltano.tsmc

import taxonomy.ui.TaxonomyBaseFragment
import taxonomy.menu.TaxonomyMenu

/**
 * The TaxonomyMenu presenter comes from the container and is not scoped to a ViewModelStore.
 */
object WorkerDependencyBinder : (TaxonomyBaseFragment) -> Unit {
    override fun invoke(fragment: TaxonomyBaseFragment) {
        fragment.setPresenter(z30.a_2.a(fragment).e(TaxonomyMenu.Presenter::class, null, null))
    }
}
