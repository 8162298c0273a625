/*
 * Treats a decorator as expired when its parsed expire date precedes now.
 */
package app.offers4

import java.time.OffsetDateTime

fun ExpiringOfferDecorator.isExpired(): Boolean = parseExpireDate().isBefore(OffsetDateTime.now())
