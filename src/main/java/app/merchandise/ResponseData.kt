package app.merchandise

import app.catalog.ListingSummary

/**
 * The taxonomy is absent from an answer that lacks it.
 */
interface ResponseData {
    val taxonomy: ListingSummary?
}
