/*
 * Fetches rebate data over HTTP with Ktor and turns each response into an Outcome holding domain
 * models or an ApiError. Every overridden method runs its work inside tryRequest, which turns
 * thrown exceptions into Outcome.Error but rethrows coroutine cancellation. Some methods call a
 * URL directly through httpClient. The rest build a continuation object from this instance, pass
 * it to authorizedRequester.wrapAuthorizedOperation and decode the HttpResponse it returns. All
 * URL builders read the session environment's chainId, so an environment must be set before any
 * request.
 */
package rebates.data

import app.auth.AuthorizedRequestWrapper
import config2.AppConfiguration
import config2.RebatesConfiguration
import app.outcome.Outcome
import app.rebates.models.RebateDto
import app.rebates.models.RebateWalletInfoDto
import app.rebates.models.RebatesClippedResponse
import app.rebates.models.RebatesResponse
import app.rebates.UserRemoteSource
import app.rebates2.Rebate
import app.rebates2.RebatesWalletInfo
import app.remote.error.ApiError
import app.remote.error.ApiError2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import session.SessionManager
import kotlin.coroutines.cancellation.CancellationException

/**
 * httpClient and appConfiguration are internal rather than private, so other code in the module,
 * such as the continuation objects handed this instance, can read them.
 */
internal class RebatesRemoteDataSource(
  internal val httpClient: HttpClient,
  internal val appConfiguration: AppConfiguration,
  private val authorizedRequester: AuthorizedRequestWrapper,
  private val sessionEnvDataSource: SessionManager
): UserRemoteSource {

  /**
   * Only activatedRebates is read from the decoded RebatesResponse; an empty list gives Success
   * with an empty list. Any exception from decoding or mapping is caught here and returned as
   * Outcome.Error, so it never reaches tryRequest.
   */
  private suspend fun parseRebates(response: HttpResponse): Outcome<List<Rebate>, ApiError> = try {
    val body = response.body<RebatesResponse>()
    val list = body.activatedRebates.map { it.toDomain() }
    Outcome.Success(list)
  } catch (e: Exception) {
    val error = ApiError2(e)
    Outcome.Error(error)
  }
  /**
   * Decodes a single RebateDto instead of a wrapper response, with the same catch-and-wrap
   * handling as parseRebates.
   */
  private suspend fun parseRebateById(response: HttpResponse): Outcome<Rebate, ApiError> = try {
    val payload = response.body<RebateDto>()
    Outcome.Success(payload.toDomain())
  } catch (e: Exception) {
    val error = ApiError2(e)
    Outcome.Error(error)
  }

  /**
   * Being generic in T, this helper fits the Outcome type of any caller of tryRequest.
   */
  private fun <T> failureResult(exception: Exception): Outcome<T, ApiError> {
    return Outcome.Error(ApiError2(exception))
  }

  /**
   * The catch order matters: CancellationException is rethrown first so a cancelled coroutine
   * stops instead of being reported as an error. Any other exception is printed and returned as
   * Outcome.Error. This includes the NullPointerException raised by the !! in the URL builders
   * when no environment is set.
   */
  private suspend fun <T> tryRequest(block: suspend () -> Outcome<T, ApiError>): Outcome<T, ApiError> {
    return try {
      block()
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      e.printStackTrace()
      failureResult(e)
    }
  }

  /**
   * Each builder joins config.baseUrl, a path and the current chainId; for example, baseUrl "B"
   * and chainId "7" give "B/rebates/active/7".
   */
  private suspend fun getActiveRebatesByTenantUrl(
    config: RebatesConfiguration
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment()!!.chainId}"

  internal suspend fun activeRebatesUrlByTenantAndCustomer(
    config: RebatesConfiguration,
    customerId: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment()!!.chainId}/customer/$customerId"

  internal suspend fun activeRebatesUrlByTenantStateAndCustomer(
    config: RebatesConfiguration,
    state: String,
    customerId: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment()!!.chainId}/state/$state/customer/$customerId"

  private suspend fun getActiveRebatesByTenantStateUrl(
    config: RebatesConfiguration,
    state: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment()!!.chainId}/state/$state"

  /**
   * Unlike the other customer paths, this one has no "customer" segment: customerId and rebateId
   * follow chainId directly.
   */
  internal suspend fun rebateDetailsUrl(
    config: RebatesConfiguration,
    customerId: String,
    rebateId: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment()!!.chainId}/$customerId/$rebateId"

  private suspend fun getActiveRebateUrl(
    config: RebatesConfiguration,
    rebateId: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment()!!.chainId}/$rebateId"

  internal suspend fun clippedRebatesUrl(
    config: RebatesConfiguration,
    customerId: String
  ) = "${config.baseUrl}/rebates/clipped/${sessionEnvDataSource.getEnvironment()!!.chainId}/customer/$customerId"

  internal suspend fun rebatesWalletInfoUrl(
    config: RebatesConfiguration,
    customerId: String
  ) = "${config.baseUrl}/rebates/wallet/${sessionEnvDataSource.getEnvironment()!!.chainId}/$customerId"

  /**
   * This builds exactly the same string as clippedRebatesUrl.
   */
  internal suspend fun clipRebateUrl(
    config: RebatesConfiguration,
    customerId: String
  )= "${config.baseUrl}/rebates/clipped/${sessionEnvDataSource.getEnvironment()!!.chainId}/customer/$customerId"

  /**
   * This is the clipped-rebates path with "/redeemed" appended.
   */
  internal suspend fun redeemedRebatesUrl(
    config: RebatesConfiguration,
    customerId: String
  ) = "${config.baseUrl}/rebates/clipped/${sessionEnvDataSource.getEnvironment()!!.chainId}/customer/$customerId/redeemed"

  /**
   * This call goes out without authorizedRequester, so no authorization wrapping is applied.
   */
  override suspend fun getAllUsers(): Outcome<List<Rebate>, ApiError> = tryRequest {
    val config = appConfiguration.rebatesConfiguration
    val response = httpClient.get(getActiveRebatesByTenantUrl(config))
    parseRebates(response)
  }

  override suspend fun getUsersByTeam(state: String): Outcome<List<Rebate>, ApiError> = tryRequest {
    val config = appConfiguration.rebatesConfiguration
    val response = httpClient.get(getActiveRebatesByTenantStateUrl(config, state))
    parseRebates(response)
  }

  override suspend fun getUsersByRegion(
    usState: String?,
    tenant: String
  ): Outcome<List<Rebate>, ApiError> = tryRequest {
    // If usState is null, the !! throws before any request is made, and tryRequest reports it as
    // Outcome.Error.
    val response = authorizedRequester.wrapAuthorizedOperation(block = GetRebatesContinuation(this, usState!!, tenant))
    parseRebates(response)
  }

  override suspend fun getUserList(customerId: String): Outcome<List<Rebate>, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation(block = GetClippedRebatesContinuation(this, customerId))
    // Clipped rebates are decoded from rebatesClipped rather than activatedRebates, so parseRebates
    // cannot be reused here. A decoding failure falls through to tryRequest.
    val body = response.body<RebatesClippedResponse>()
    val list = body.rebatesClipped.map { it.toDomain() }
    Outcome.Success(list)
  }

  override suspend fun getUsersByGroup(customerId: String): Outcome<List<Rebate>, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation(block = GetRedeemedRebatesContinuation(this, customerId))
    // Redeemed rebates arrive in the same RebatesClippedResponse shape, so they are also read from
    // rebatesClipped.
    val body = response.body<RebatesClippedResponse>()
    val list = body.rebatesClipped.map { it.toDomain() }
    Outcome.Success(list)
  }

  override suspend fun getDetails(customerId: String): Outcome<RebatesWalletInfo, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation(block = GetRebateWalletInfoContinuation(this, customerId))
    // Decoding or toWalletInfo failures are not caught here; they reach tryRequest and become
    // Outcome.Error.
    val payload = response.body<RebateWalletInfoDto>()
    val transformed = payload.toWalletInfo()
    Outcome.Success(transformed)
  }

  override suspend fun getUser(rebateId: String): Outcome<Rebate, ApiError> = tryRequest {
    val config = appConfiguration.rebatesConfiguration
    // Fetches a single rebate by id with a direct, unwrapped GET on the active-rebate path.
    val response = httpClient.get(getActiveRebateUrl(config, rebateId))
    parseRebateById(response)
  }

  override suspend fun getUserByKey(
    rebateId: String,
    customerId: String
  ): Outcome<Rebate, ApiError> = tryRequest {
    // Note the argument order: rebateId comes first in this method's parameters but is passed
    // after customerId to the continuation.
    val response = authorizedRequester.wrapAuthorizedOperation(block = GetRebateByIdContinuation(this, customerId, rebateId))
    parseRebateById(response)
  }

  override suspend fun getUsersByRole(customerId: String): Outcome<List<Rebate>, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation(block = GetRebatesByCustomerIdContinuation(this, customerId))
    parseRebates(response)
  }

  override suspend fun getUserStatus(
    customerId: String,
    redemptionGuid: String
  ): Outcome<Unit, ApiError> = tryRequest {
    // The returned response is not inspected; Success(Unit) follows whenever
    // wrapAuthorizedOperation returns without throwing.
    authorizedRequester.wrapAuthorizedOperation(block = ClipRebateContinuation(this, customerId, redemptionGuid))
    Outcome.Success(Unit)
  }

}
