package rebates.data

import app.auth.AuthorizedRequestWrapper
import config2.AppConfiguration
import config2.RebatesConfiguration
import app.outcome.Outcome
import app.rebates.models.ClipRebatePayload
import app.rebates.models.RebateDto
import app.rebates.models.RebateWalletInfoDto
import app.rebates.models.RebatesClippedResponse
import app.rebates.models.RebatesResponse
import app.rebates.repository.CashbackRepository
import app.rebates2.Rebate
import app.rebates2.RebatesWalletInfo
import app.remote.error.ApiError
import app.remote.error.ApiError2
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import session.SessionManager

class RebatesRemoteDataSource(
  private val httpClient: HttpClient,
  private val appConfiguration: AppConfiguration,
  private val authorizedRequester: AuthorizedRequestWrapper,
  private val sessionEnvDataSource: SessionManager
): CashbackRepository {

  /**
   * Decoding errors are turned into an error Outcome here, before they can reach tryRequest.
   */
  private suspend fun parseRebates(response: HttpResponse): Outcome<List<Rebate>, ApiError> = try {
    val body = response.body<RebatesResponse>()
    // An empty giftCards list gives Success with an empty list, not an error.
    val list = body.giftCards.map { it.toDomain() }
    Outcome.Success(list)
  } catch (e: Exception) {
    val error = ApiError2(e)
    Outcome.Error(error)
  }
  private suspend fun parseRebateById(response: HttpResponse): Outcome<Rebate, ApiError> = try {
    val payload = response.body<RebateDto>()
    Outcome.Success(payload.toDomain())
  } catch (e: Exception) {
    val error = ApiError2(e)
    Outcome.Error(error)
  }

  private fun <T> failureResult(exception: Exception): Outcome<T, ApiError> {
    return Outcome.Error(ApiError2(exception))
  }

  /**
   * Every request goes through here, so network failures and response decoding errors both come
   * back as Outcome.Error wrapping ApiError2 and are never thrown to callers.
   */
  private suspend fun <T> tryRequest(block: suspend () -> Outcome<T, ApiError>): Outcome<T, ApiError> {
    return try {
      block()
    } catch (e: Exception) {
      e.printStackTrace()
      failureResult(e)
    }
  }

  /**
   * The chain id is read from the session environment on every call, so a change of environment
   * applies to the next request built.
   */
  private suspend fun getActiveRebatesByTenantUrl(
    config: RebatesConfiguration
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment().chainId}"

  private suspend fun getActiveRebatesByTenantAndCustomerIdUrl(
    config: RebatesConfiguration,
    customerId: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment().chainId}/customer/$customerId"

  /**
   * Example: state "TX" and customer "42" give
   * {baseUrl}/rebates/active/{chainId}/state/TX/customer/42.
   */
  private suspend fun getActiveRebatesByTenantStateAndCustomerIdUrl(
    config: RebatesConfiguration,
    state: String,
    customerId: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment().chainId}/state/$state/customer/$customerId"

  private suspend fun getActiveRebatesByTenantStateUrl(
    config: RebatesConfiguration,
    state: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment().chainId}/state/$state"

  /**
   * This path has no "customer" segment. Customer and rebate ids follow the chain id directly, one
   * segment longer than getActiveRebateUrl.
   */
  private suspend fun getActiveRebateDetailsUrl(
    config: RebatesConfiguration,
    customerId: String,
    rebateId: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment().chainId}/$customerId/$rebateId"

  private suspend fun getActiveRebateUrl(
    config: RebatesConfiguration,
    rebateId: String
  ) = "${config.baseUrl}/rebates/active/${sessionEnvDataSource.getEnvironment().chainId}/$rebateId"

  private suspend fun getClippedRebatesUrl(
    config: RebatesConfiguration,
    customerId: String
  ) = "${config.baseUrl}/rebates/clipped/${sessionEnvDataSource.getEnvironment().chainId}/customer/$customerId"

  private suspend fun getRebatesWalletInfoUrl(
    config: RebatesConfiguration,
    customerId: String
  ) = "${config.baseUrl}/rebates/wallet/${sessionEnvDataSource.getEnvironment().chainId}/$customerId"

  /**
   * Builds the same path as getClippedRebatesUrl. Clipping is a POST to the path whose GET lists
   * clipped rebates.
   */
  private suspend fun getClipRebateUrl(
    config: RebatesConfiguration,
    customerId: String
  )= "${config.baseUrl}/rebates/clipped/${sessionEnvDataSource.getEnvironment().chainId}/customer/$customerId"

  private suspend fun getRedeemedRebatesUrl(
    config: RebatesConfiguration,
    customerId: String
  ) = "${config.baseUrl}/rebates/clipped/${sessionEnvDataSource.getEnvironment().chainId}/customer/$customerId/redeemed"

  /**
   * Sent without auth headers, as are getRebatesByState and the single-argument getRebateById.
   */
  override suspend fun getRebates(): Outcome<List<Rebate>, ApiError> = tryRequest {
    val config = appConfiguration.rebatesConfiguration
    val response = httpClient.get(getActiveRebatesByTenantUrl(config))
    parseRebates(response)
  }

  override suspend fun getRebatesByState(state: String): Outcome<List<Rebate>, ApiError> = tryRequest {
    val config = appConfiguration.rebatesConfiguration
    val response = httpClient.get(getActiveRebatesByTenantStateUrl(config, state))
    parseRebates(response)
  }

  override suspend fun getRebates(
    tenant: String,
    usState: String
  ): Outcome<List<Rebate>, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation {
        authedHeaders ->
      val config = appConfiguration.rebatesConfiguration
      // tenant goes into the customer segment of the URL, and the chain id still comes from the
      // session.
      httpClient.get(getActiveRebatesByTenantStateAndCustomerIdUrl(config, usState, tenant)) {
        // Each header supplied by the wrapper is copied onto the request.
        authedHeaders.forEach { (name, value) -> header(name, value) }
      }
    }
    parseRebates(response)
  }

  override suspend fun getClippedRebates(customerId: String): Outcome<List<Rebate>, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation {
        authedHeaders ->
      val config = appConfiguration.rebatesConfiguration
      httpClient.get(getClippedRebatesUrl(config, customerId)) {
        authedHeaders.forEach { (name, value) -> header(name, value) }
      }
    }
    // Clipped rebates are decoded from rebatesClipped rather than giftCards, so parseRebates
    // cannot be reused here. A decoding failure falls through to tryRequest.
    val body = response.body<RebatesClippedResponse>()
    val list = body.rebatesClipped.map { it.toDomain() }
    Outcome.Success(list)
  }

  override suspend fun getRedeemedRebates(customerId: String): Outcome<List<Rebate>, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation {
        authedHeaders ->
      val config = appConfiguration.rebatesConfiguration
      httpClient.get(getRedeemedRebatesUrl(config, customerId)) {
        authedHeaders.forEach { (name, value) -> header(name, value) }
      }
    }
    // Redeemed rebates share the clipped response shape.
    val body = response.body<RebatesClippedResponse>()
    val list = body.rebatesClipped.map { it.toDomain() }
    Outcome.Success(list)
  }

  override suspend fun getRebateWalletInfo(customerId: String): Outcome<RebatesWalletInfo, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation {
        authedHeaders ->
      val config = appConfiguration.rebatesConfiguration
      httpClient.get(getRebatesWalletInfoUrl(config, customerId)) {
        authedHeaders.forEach { (name, value) -> header(name, value) }
      }
    }
    val payload = response.body<RebateWalletInfoDto>()
    val transformed = payload.toWalletInfo()
    Outcome.Success(transformed)
  }

  override suspend fun getRebateById(rebateId: String): Outcome<Rebate, ApiError> = tryRequest {
    val config = appConfiguration.rebatesConfiguration
    val response = httpClient.get(getActiveRebateUrl(config, rebateId))
    parseRebateById(response)
  }

  override suspend fun getRebateById(
    customerId: String,
    rebateId: String
  ): Outcome<Rebate, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation { authedHeaders ->
      val config = appConfiguration.rebatesConfiguration
      httpClient.get(getActiveRebateDetailsUrl(config, customerId, rebateId)) {
        authedHeaders.forEach { (name, value) -> header(name, value) }
      }
    }
    parseRebateById(response)
  }

  override suspend fun getRebatesByCustomerId(customerId: String): Outcome<List<Rebate>, ApiError> = tryRequest {
    val response = authorizedRequester.wrapAuthorizedOperation {
        authedHeaders ->
      val config = appConfiguration.rebatesConfiguration
      httpClient.get(getActiveRebatesByTenantAndCustomerIdUrl(config, customerId)) {
        authedHeaders.forEach { (name, value) -> header(name, value) }
      }
    }
    parseRebates(response)
  }

  override suspend fun clipRebate(
    customerId: String,
    redemptionGuid: String
  ): Outcome<Unit, ApiError> = tryRequest {
    // The response is neither read nor decoded.
    authorizedRequester.wrapAuthorizedOperation { authedHeaders ->
      val config = appConfiguration.rebatesConfiguration
      httpClient.post(getClipRebateUrl(config, customerId)) {
        authedHeaders.forEach { (name, value) -> header(name, value) }
        contentType(ContentType.Application.Json)
        setBody(ClipRebatePayload(redemptionGuid))
      }
    }
    // Success is returned whenever the POST completes without throwing.
    Outcome.Success(Unit)
  }

}
