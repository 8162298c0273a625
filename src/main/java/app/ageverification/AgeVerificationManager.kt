package app.ageverification

/**
 * The age-verification gateway under the name that app.di3.DealsModules registers it by.
 */
typealias AgeVerificationManager = AgeVerificationGateway
