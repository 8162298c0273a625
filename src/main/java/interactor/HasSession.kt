package interactor

import app.store2.Store
import app.store2.StoreSummary
import app.store3.StoreMapContract.StoreMapInteractor
import io.reactivex.Single

/**
 * The store map's interactor as the registration's store step uses it: a store's details, and the
 * store that the sign-up keeps in its registration extras.
 */
interface HasSession : StoreMapInteractor {
    fun loadStore(chainId: String, storeId: String): Single<Store>

    fun setStoreSummary(storeSummary: StoreSummary)
}
