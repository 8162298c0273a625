/*
 * Builds the Koin module list for auth from whatever BaseModules returns by default, plus a shared
 * FirebaseAuth singleton and an AuthTokenSource created on each request.
 */
package identity.di

import app.auth.firebase.AuthTokenSource
import app.auth.firebase.FirebaseAuthActivityTracker
import app.auth.firebase.FirebaseTokenProvider
import com.google.firebase.auth.FirebaseAuth
import org.koin.core.module.Module
import org.koin.dsl.module

class AuthModules : BaseModules() {

    fun getModules(): List<Module> =
        super.getDefaultModules() + module {
            single {
                FirebaseAuth.getInstance()
            }

            // Bind the token source to the FirebaseTokenProvider
            factory<AuthTokenSource> {
                // Each resolution makes a new provider that reuses the single FirebaseAuth and
                // passes null as the second argument.
                FirebaseTokenProvider(
                    get<FirebaseAuth>(),
                    null,
                    FirebaseAuthActivityTracker
                )
            }
        }
}
