package app.di5

import app.account3.CompositeListInteractor
import calraria.CalraRiaBridgeStorefront
import org.koin.core.definition.Definition

/**
 * CalraRiaBridgeStorefront.Interactor comes from CompositeListInteractor; the cast is checked only at
 * runtime.
 */
val CalraRiaFactoryDefinition: Definition<CalraRiaBridgeStorefront.Interactor> = {
    get<CompositeListInteractor>() as CalraRiaBridgeStorefront.Interactor
}
