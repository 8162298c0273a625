/*
 * Runs AgeVerificationDetailsViewModel against a stub account service whose ShopperCalculations
 * decide the verification answer. Each test builds its own view model and sends field intents. It
 * then waits on viewStateFlow or on the external effects, and calls detach at the end.
 */
package ageverification

import ageverification.AgeVerificationDetailsAction.CityUpdated
import ageverification.AgeVerificationDetailsAction.ContinueAction
import ageverification.AgeVerificationDetailsAction.DateOfBirthUpdated
import ageverification.AgeVerificationDetailsAction.FirstNameUpdated
import ageverification.AgeVerificationDetailsAction.LastNameUpdated
import ageverification.AgeVerificationDetailsAction.StateUpdated
import ageverification.AgeVerificationDetailsAction.StreetAddressUpdated
import ageverification.AgeVerificationDetailsAction.ZipCodeUpdated
import ageverification.AgeVerificationDetailsViewState.ValidationError
import app.ageverification.AgeVerificationInteractor
import app.outcome.Outcome
import app.remote.DealService
import app.shopper2.ShopperAttributes
import app.shopper2.ShopperCalculations
import app.shopper2.ShopperLookupResult
import app.shopper2.ZalteVo
import app.time.format.PatternTimeFormatter
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mvi.AnalyticsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.TrackingEvent
import tracking.TrackingEventListener

/**
 * The verify-age form's rules: which entries block the submit, and where a verification answer (the shopper account's
 * over21 / canRetryAgeVerification, read by AgeVerificationInteractor) leads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgeVerificationDetailsRulesTest {
    /** The shopper account as the account service answers an attribute update: [calculations] decide the verification. */
    class Account(private val calculations: ShopperCalculations) : DealService {
        /**
         * Set by loadDealDetails to the attributes it receives, so a test can check what the form
         * submitted.
         */
        var sent: ShopperAttributes? = null
        override suspend fun loadDeals(): Outcome<String, Any> = Outcome.Success("token")
        override suspend fun loadBrands(): Outcome<String, ShopperLookupResult.ShopperIdNotFound> = Outcome.Success("shopper-1")
        override suspend fun loadOffers(dealId: String, forceRefresh: Boolean, block: suspend () -> Outcome<String, Any>) =
            Outcome.Error(ShopperLookupResult.ServiceResult.NotLoaded)
        /**
         * Wraps the sent attributes together with the fixed calculations in a ZalteVo, recording
         * them in sent first.
         */
        override suspend fun loadDealDetails(dealId: String, shopper: ShopperAttributes, block: suspend () -> Outcome<String, Any>) =
            Outcome.Success(ZalteVo(dealId, shopper.also { sent = it }, calculations))
    }

    /**
     * The view model gets a single-thread dispatcher and an analytics config whose listener drops
     * every event. The args are set to a fresh AgeVerificationFlowState before activate runs.
     */
    private fun model(account: DealService) = AgeVerificationDetailsViewModel(
        account, AgeVerificationInteractor(account), Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        AnalyticsConfig(object : TrackingEventListener { override fun track(event: TrackingEvent) {} }, PatternTimeFormatter(), true),
    ).apply { setArgs(AgeVerificationFlowState()); activate() }

    /**
     * Returns the first state that passes check. withTimeout ends the wait with a timeout
     * exception after 5 s, so a rule that never holds fails the test instead of hanging it.
     */
    private fun AgeVerificationDetailsViewModel.await(check: (AgeVerificationDetailsViewState) -> Boolean) =
        runBlocking { withTimeout(5_000) { viewStateFlow.first(check) } }

    /**
     * Sends valid entries for all seven fields. It then waits until the state shows the zip, which
     * is the last entry sent.
     */
    private fun AgeVerificationDetailsViewModel.fillIn(zip: String = "12345") {
        listOf(FirstNameUpdated("Ann"), LastNameUpdated("Lee"), DateOfBirthUpdated(1990, 3, 5), StreetAddressUpdated("1 Main St"),
            CityUpdated("Springfield"), StateUpdated("IL"), ZipCodeUpdated(zip)).forEach(::sendIntent)
        await { it.zipCode == zip }
    }

    /**
     * Subscribes to external events before sending ContinueAction, then polls every 20 ms. The
     * wait ends when an effect arrives or the state shows the error toast, and in the toast case
     * null is returned. After 5 s it throws.
     */
    private fun AgeVerificationDetailsViewModel.submit(): AgeVerificationEffect? {
        var effect: AgeVerificationEffect? = null
        subscribeExternalEvents { effect = it }
        sendIntent(ContinueAction)
        runBlocking { withTimeout(5_000) { while (effect == null && !viewState().shouldShowErrorToast) kotlinx.coroutines.delay(20) } }
        return effect
    }

    private fun AgeVerificationDetailsViewModel.viewState() = runBlocking { viewStateFlow.first() }

    @Test
    fun badZipAndOverlongNameBlockTheSubmitUntilMended() {
        val form = model(Account(ShopperCalculations(null, true, null)))
        form.fillIn(zip = "1234")
        val bad = form.await { ValidationError.ZIP_INVALID_FORMAT in it.validationErrors }
        assertFalse(bad.submitButtonEnabled)
        assertEquals("March 05, 1990", bad.dateOfBirthDisplayString)

        // The nine-digit zip with a hyphen is expected to be accepted, leaving only the name
        // error. A 51-character first name is too long and a 50-character one passes, which puts
        // the limit at 50.
        form.sendIntent(ZipCodeUpdated("12345-6789"))
        form.sendIntent(FirstNameUpdated("A".repeat(51)))
        form.await { it.validationErrors == setOf(ValidationError.FIRST_NAME_TOO_LONG) }.let { assertFalse(it.submitButtonEnabled) }

        form.sendIntent(FirstNameUpdated("A".repeat(50)))
        assertTrue(form.await { it.validationErrors.isEmpty() }.submitButtonEnabled)
        form.detach()
    }

    @Test
    fun over21GoesOnAFailureWithARetryStaysAndOneWithoutLeaves() {
        // over21 true leads to NavigateNext. The attributes sent carry optInOver21 true and the
        // entered zip.
        val approved = Account(ShopperCalculations(over21 = true, canRetryAgeVerification = true, loyaltyCardId = null))
        model(approved).run { fillIn(); assertEquals(AgeVerificationEffect.NavigateNext, submit()); detach() }
        assertEquals(true, approved.sent?.optInOver21)
        assertEquals("12345", approved.sent?.zipCode)

        // over21 false with a retry allowed gives no effect and the error toast, so the form stays
        // open.
        model(Account(ShopperCalculations(false, true, null))).run {
            fillIn()
            assertEquals(null, submit())
            assertTrue(viewState().shouldShowErrorToast)
            detach()
        }
        // over21 false with no retry allowed leads to NavigateBack.
        model(Account(ShopperCalculations(false, false, null))).run {
            fillIn(); assertEquals(AgeVerificationEffect.NavigateBack, submit()); detach()
        }
    }
}
