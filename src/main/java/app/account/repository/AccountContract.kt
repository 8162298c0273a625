package app.account.repository

/**
 * The account's sign-in form model (login's LoginContract: email and password checked before a sign-in is tried),
 * under the name that app.account2.AccountModules registers it by.
 */
typealias AccountContract = login.LoginContract

/** The model that serves it (login's DefaultSampleViewModel), built from the view models' dispatcher and dependencies. */
typealias AccountRepositoryImplementation = login.DefaultSampleViewModel
