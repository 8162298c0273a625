/*
 * Sets a TaxonomyBaseFragment's presenter to a TaxonomyMenuPresenter taken directly from its Koin
 * scope; unlike the view model binders, no ViewModelStore keeps it.
 */
package com.caltano.tsmc

import org.koin.android.ext.android.getKoinScope
import taxonomy.ui.TaxonomyBaseFragment
import taxonomy.menu.TaxonomyMenu

object WorkerDependencyBinder : (TaxonomyBaseFragment) -> Unit {
    override fun invoke(fragment: TaxonomyBaseFragment) {
        fragment.presenter = fragment.getKoinScope().get(TaxonomyMenu.TaxonomyMenuPresenter::class, null, null)
    }
}
