package app.data

interface UserSessionContext2: AccountPresenter, SelectAStoreHandler {
    /**
     * The empty companion lets callers declare extensions on UserSessionContext2.Companion.
     */
    companion object {

    }
}
