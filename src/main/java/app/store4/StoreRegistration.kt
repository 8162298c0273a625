/*
 * Hands a store summary to a registration interactor held inside presenters. The interactor is
 * reached by reflection through two declared fields: a RefreshableSource on the view model, then a
 * session-holding field on that source. Both bind functions fetch the current session and pass the
 * summary on only while the session is unknown; otherwise a message is logged. The chains are
 * subscribed with a silent observer.
 */
package app.store4

import app.data.SessionInfo
import app.data.isUnknown
import app.session5.RefreshableSource
import app.store.presentation.PresenterViewModel
import app.store2.StoreSummary
import app.store2.toStoreSummary
import interactor.HasSession
import logging.Logger.logMessage
import rx.createSilentObserver
import storedirectory.ForwardingSearchPresenter
import storedirectory.StoreDirectoryViewModel

private fun PresenterViewModel<*, *, *>.findPresenter(): RefreshableSource<*> {
    // Only fields declared on this exact class are searched, not inherited ones. first throws
    // NoSuchElementException when no field matches.
    val field = this.javaClass.declaredFields.first {
        RefreshableSource::class.java.isAssignableFrom(it.type)
    }

    field.isAccessible = true
    return checkNotNull(field.get(this) as RefreshableSource<*>)
}

private fun RefreshableSource<*>.findInteractor(): HasSession {
    val field = this.javaClass.declaredFields.first {
        // Matches a field declared as HasSession or any supertype of it, so the cast below is
        // checked only at runtime.
        it.type.isAssignableFrom(HasSession::class.java)
    }

    field.isAccessible = true
    return field.get(this) as HasSession
}

private fun PresenterViewModel<*, *, *>.getInteractor() = findPresenter().findInteractor()

fun continueRegistration(interactor: HasSession, session: SessionInfo, storeSummary: StoreSummary) {
    return if (session.isUnknown()) {
        interactor.setStoreSummary(storeSummary)
    } else {
        logMessage("attempted continue registration when use is known or anonymous")
    }
}

fun StoreDirectoryViewModel.bindStoreSummary(storeSummary: StoreSummary) {
    val interactor = getInteractor()

    interactor
        .getCurrentSession()
        .doOnSuccess { s ->
            continueRegistration(interactor, s, storeSummary)
        }
        .ignoreElement()
        .subscribe(createSilentObserver())
}

fun ForwardingSearchPresenter.bindStoreId(storeId: String) {
    val interactor = getInteractor()

    interactor
        .getCurrentSession()
        .flatMap { s ->
            interactor
                .loadStore(s.chainId, storeId)
                .map { store ->
                    s to store
                }
        }
        .doOnSuccess { (s, store) ->
            continueRegistration(interactor, s, store.toStoreSummary())
        }
        .ignoreElement()
        .subscribe(createSilentObserver())
}
