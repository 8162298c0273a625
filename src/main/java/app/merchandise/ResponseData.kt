package app.merchandise

import app.catalog.ListingSummary

/**
 * payload is declared non-null, so every implementer must supply one.
 */
interface ResponseData {
    val payload: ListingSummary
}
