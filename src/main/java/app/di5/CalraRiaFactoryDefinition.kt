package app.di5

import app.account3.CompositeListInteractor
import calraria.CalraRiaBridgeStorefront as CalraRiaContract
import org.koin.core.definition.Definition

/**
 * CalraRiaContract.Interactor comes from CompositeListInteractor; the cast is checked only at
 * runtime.
 */
val CalraRiaFactoryDefinition: Definition<CalraRiaContract.Interactor> = {
    get<CompositeListInteractor>() as CalraRiaContract.Interactor
}
