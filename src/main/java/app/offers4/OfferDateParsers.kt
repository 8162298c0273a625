/*
 * Turns the offer, action and decorator date strings into OffsetDateTime values; each call parses
 * afresh and throws DateTimeParseException when the text is not ISO offset form.
 */
package app.offers4

import java.time.OffsetDateTime

fun Offer.parseActiveDate(): OffsetDateTime = OffsetDateTime.parse(activeDateStr)

fun Offer.parseClipEndDate(): OffsetDateTime = OffsetDateTime.parse(clipEndDateStr)

fun Offer.parseClipStartDate(): OffsetDateTime = OffsetDateTime.parse(clipStartDateStr)

fun OfferAction.parseDate(): OffsetDateTime = OffsetDateTime.parse(dateStr)

fun Offer.parseExpirationDate(): OffsetDateTime = OffsetDateTime.parse(expirationDateStr)

fun ExpiringOfferDecorator.parseExpireDate(): OffsetDateTime = OffsetDateTime.parse(expireDateStr)
