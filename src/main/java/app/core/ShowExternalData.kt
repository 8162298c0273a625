package app.core

/**
 * What OffersState.showExternalData asks the offer search screen to open; ShowExternalDataId is
 * the one form OffersState reads, an offer by its id.
 */
sealed interface ShowExternalData

data class ShowExternalDataId(val id: String) : ShowExternalData
