/*
 * Lookup outcome: ShopperIdNotFound, or a ServiceResult load state (Loading, Idle, Refreshing,
 * NotLoaded) or ServiceError; both failures carry an optional cause.
 */
package app.shopper2

sealed class ShopperLookupResult {
    data class ShopperIdNotFound(val cause: Exception? = null) : ShopperLookupResult()
    sealed class ServiceResult : ShopperLookupResult() {
        object Loading : ServiceResult()
        object Idle : ServiceResult()
        object Refreshing : ServiceResult()
        object NotLoaded : ServiceResult()
        data class ServiceError(val cause: Throwable? = null) : ServiceResult()
    }
}
