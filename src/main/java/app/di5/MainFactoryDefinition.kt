/*
 * Supplies ProductSearchContract.ProductSearchInteractor by casting the UserSessionRepository Koin
 * resolves; a failed cast throws ClassCastException at resolution time.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.main.ProductSearchContract
import org.koin.core.definition.Definition

val MainFactoryDefinition: Definition<ProductSearchContract.ProductSearchInteractor> = {
    get<UserSessionRepository>() as ProductSearchContract.ProductSearchInteractor
}
