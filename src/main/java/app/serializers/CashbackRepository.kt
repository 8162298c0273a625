/*
 * Extends the QueryResponse contract with an ExposureFactory exposed as exposureFactory.
 */
package app.serializers

import app.merchandise.QueryResponse

interface CashbackRepository : QueryResponse {
  val exposureFactory: ExposureFactory
}
