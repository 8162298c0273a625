/*
 * Registers two Koin factory definitions for the account screen: one builds AccountViewModel, and
 * the other builds the AccountContract.AccountView that the view model asks the scope for. Each
 * definition is wrapped in a factory instance factory and indexed on the module under its primary
 * type. Nothing is built until a get runs, so AccountViewModelDefinition pulls its view through
 * the same scope at that point. The file-level suppression lets this code reach Koin members that
 * are kept internal to the library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.di5

import com.caltano.tsmc.account.AccountContract
import com.caltano.tsmc.account.AccountViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

object AccountModule : (Module) -> Unit {

    override fun invoke(`$this$module`: Module) {
        val rootQualifier = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        val viewModelFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, AccountViewModel::class, null, AccountViewModelDefinition, kind, emptyList())
        )
        // Indexing under the primary type, no qualifier and the root scope forms the key that
        // get(AccountViewModel::class) later looks up.
        `$this$module`.indexPrimaryType(viewModelFactory)
        KoinDefinition(`$this$module`, viewModelFactory)
        val viewFactory = FactoryInstanceFactory(
            BeanDefinition(rootQualifier, AccountContract.AccountView::class, null, AccountServiceDefinition, kind, emptyList())
        )
        `$this$module`.indexPrimaryType(viewFactory)
        KoinDefinition(`$this$module`, viewFactory)
    }

    object AccountViewModelDefinition : (Scope, ParametersHolder) -> AccountViewModel {

        override fun invoke(`$this$viewModel`: Scope, it: ParametersHolder): AccountViewModel {
            // Each call builds a new view model. Because the view is also a factory, it builds a
            // new view too. Parameters passed to get are ignored.
            return AccountViewModel(`$this$viewModel`.get(AccountContract.AccountView::class, null, null))
        }
    }

    object AccountServiceDefinition : (Scope, ParametersHolder) -> AccountContract.AccountView {

        override fun invoke(`$this$factory`: Scope, it: ParametersHolder): AccountContract.AccountView {
            // This needs an AccountContract.AccountInteractor registered in the loaded modules, or
            // the nested get throws and so does the outer request.
            return AccountContract.Factory.createPresenter(
                `$this$factory`.get(AccountContract.AccountInteractor::class, null, null),
                `$this$factory`.get(Function1::class, named("networkErrorDetector"), null)
            )
        }
    }
}
