/*
 * Adds no members and only inherits session interaction.
 */
package app.offerdetails

import app.session5.SessionInteractor

interface OfferDetailsView : SessionInteractor
