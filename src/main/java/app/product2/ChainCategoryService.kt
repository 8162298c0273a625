/*
 * Declares one Rx lookup that returns scaled eligibility entries for a chain.
 */
package app.product2

import io.reactivex.Single
import model2.ScaledEligibility

interface ChainCategoryService {

  fun fetchChainCategories(
    chainId: String,
    baseUrlOverride: String?
  ): Single<List<ScaledEligibility>>

}
