/*
 * Registers a profile update view model and a factory for the profile view, which is created from
 * a profile repository.
 */
package app.di5

import com.caltano.tsmc.account.updateprofile.UpdateProfileContract
import com.caltano.tsmc.account.updateprofile.UpdateProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object UpdateProfileModule : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.viewModel {
            UpdateProfileViewModel(get<UpdateProfileContract.ProfileView>())
        }
        module.factory<UpdateProfileContract.ProfileView> {
            // A new presenter is built for every request, so view models never share one.
            UpdateProfileContract.createPresenter(get<UpdateProfileContract.ProfileRepository>())
        }
    }
}
