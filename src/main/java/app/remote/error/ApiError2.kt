package app.remote.error

/** The name the rebate, deal and coupon sources use for [ApiExceptionError] (an [ApiError] carrying the call's exception). */
typealias ApiError2 = ApiExceptionError
