/*
 * Registers the SetYourStore view model, its presenter and its merger as Koin factories. The view
 * model goes through WelcomeViewModelFactory's create method. The same object's invoke, which
 * builds a fingerprint wrapper, is not bound here.
 */
package app.di5

import com.caltano.tsmc.welcome.SetYourStore
import com.caltano.tsmc.welcome.SetYourStoreViewModel
import org.koin.core.module.Module

object WelcomeModule3 : Function1<Module, Unit> {
    override fun invoke(module: Module) = defineModule(module)

    fun defineModule(module: Module): Unit {
        module.factory<SetYourStoreViewModel>(definition = WelcomeViewModelFactory::create)
        module.factory<SetYourStore.SetYourStoreMerger>(definition = WelcomeConfigFactory::create)
        module.factory<SetYourStore.SetYourStorePresenter>(definition = WelcomeDataFactory::create)
    }
}
