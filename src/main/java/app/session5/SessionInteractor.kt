package app.session5

/**
 * The screens' session interactor is [BaseInteractor]; its companion creates one.
 */
typealias SessionInteractor = BaseInteractor
