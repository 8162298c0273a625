package app.di5

import com.caltano.tsmc.account.AccountContract
import com.caltano.tsmc.account.AccountViewModel

/**
 * Adds two factory definitions under the root qualifier: AccountViewModel and the AccountView it
 * is built from.
 */
object AccountModule : (q40.a_2) -> Unit {

    override fun invoke(`$this$module`: q40.a_2) {
        val rootQualifier = t40.c_2.e.a()
        val kind = com.caltano.tsmc.offers.Factory
        val viewModelFactory = o40.a_2(
            l40.a_2(rootQualifier, AccountViewModel::class, null, AccountViewModelDefinition, kind, emptyList())
        )
        `$this$module`.f(viewModelFactory)
        l40.e_2(`$this$module`, viewModelFactory)
        val viewFactory = o40.a_2(
            l40.a_2(rootQualifier, AccountContract.AccountView::class, null, AccountServiceDefinition, kind, emptyList())
        )
        `$this$module`.f(viewFactory)
        l40.e_2(`$this$module`, viewFactory)
    }

    object AccountViewModelDefinition : (u40.a_2, r40.a_2) -> AccountViewModel {

        override fun invoke(`$this$viewModel`: u40.a_2, it: r40.a_2): AccountViewModel {
            // The view model resolves AccountView from the same scope, so the view definition
            // added alongside it must stay loaded.
            return AccountViewModel(`$this$viewModel`.e(AccountContract.AccountView::class, null, null))
        }
    }

    object AccountServiceDefinition : (u40.a_2, r40.a_2) -> AccountContract.AccountView {

        override fun invoke(`$this$factory`: u40.a_2, it: r40.a_2): AccountContract.AccountView {
            // The presenter needs an AccountInteractor and the Function1 named
            // "networkErrorDetector". Both must be defined in some loaded module for this factory
            // to resolve.
            return AccountContract.Factory.createPresenter(
                `$this$factory`.e(AccountContract.AccountInteractor::class, null, null),
                `$this$factory`.e(Function1::class, s40.b_2.b("networkErrorDetector"), null)
            )
        }
    }
}
