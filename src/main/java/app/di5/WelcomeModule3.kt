package app.di5

import com.caltano.tsmc.welcome.SetYourStore as SetYourStoreContract
import com.caltano.tsmc.welcome.SetYourStoreViewModel
import org.koin.core.module.Module

object WelcomeModule3 : Function1<Module, Unit> {
    override fun invoke(module: Module) = defineModule(module)

    /**
     * Factory bindings: each SetYourStoreViewModel injection also creates a new merger and
     * presenter.
     */
    fun defineModule(module: Module): Unit {
        module.factory<SetYourStoreViewModel>(definition = WelcomeViewModelFactory::create)
        module.factory<SetYourStoreContract.SetYourStoreMerger>(definition = WelcomeConfigFactory::create)
        module.factory<SetYourStoreContract.SetYourStorePresenter>(definition = WelcomeDataFactory::create)
    }
}
