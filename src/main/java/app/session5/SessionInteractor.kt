package app.session5

/**
 * The session calls that the feature interactors hand on to; the screens' contracts name it
 * SessionInteractor.
 */
typealias SessionInteractor = BaseInteractor
