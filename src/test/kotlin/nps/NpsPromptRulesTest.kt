/*
 * Checks which prompt action DefaultNpsInteractor picks over a scripted repository. A due prompt
 * for the asking source maps to an action by its type. A prompt not due yet gives no action and is
 * saved. A failed listing is returned as it came. The tests also drive the graph's NpsViewModel,
 * whose score intents produce view effects, and the interactor wired into the started app.
 */
package nps

import app.outcome.Outcome
import app.prompt.model.AllowedSource
import app.prompt.model.PromptAction
import app.prompt.model.PromptType
import app.prompt.model.UserPromptInfo
import cashback.repository.CashbackRepository
import cashback.repository.PaymentMethodRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import nps.usecase.DefaultNpsInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** When the NPS survey is to be shown: the interactor's rules over the prompts the repository lists. */
@RunWith(RobolectricTestRunner::class)
class NpsPromptRulesTest {
    @After
    fun tearDown() = stopKoin()

    /** A repository that lists [prompts] and keeps the prompt times it is told to save. */
    private class Prompts(private val prompts: Outcome<List<UserPromptInfo>, Any?>) : PaymentMethodRepository {
        // Maps each prompt type passed to submitPaypalEmail to the string passed with it.
        val saved = mutableMapOf<PromptType, String>()
        override suspend fun listPaymentMethods() = prompts
        override suspend fun submitPaypalEmail(promptType: PromptType, email: String) {
            saved[promptType] = email
        }
    }

    /**
     * The first two fields are "action-<type>" and "segment-<type>". A lastShown of "0" lies long
     * before now, so the prompt is due.
     */
    private fun prompt(type: PromptType, source: AllowedSource, lastShown: String = "0") =
        UserPromptInfo("action-$type", "segment-$type", null, type, source, lastShown)

    @Test
    fun eachPromptTypeOfTheAskingSourceGivesItsActionWithThePromptsIds() = runBlocking {
        val repository = Prompts(Outcome.Success(listOf(
            prompt(PromptType.Reminder, AllowedSource.HOME_VIEW),
            prompt(PromptType.Banner, AllowedSource.SEARCH),
            prompt(PromptType.Placeholder, AllowedSource.SCAN),
        )))
        val interactor = DefaultNpsInteractor(repository)

        // HOME_VIEW, SEARCH and SCAN have one prompt each; WALLET_VIEW has none.
        val answers = listOf(AllowedSource.HOME_VIEW, AllowedSource.SEARCH, AllowedSource.SCAN, AllowedSource.WALLET_VIEW)
            .map { (interactor.saveSettings(it) as Outcome.Success).data }
        // Reminder gives DismissAction, Banner SnoozeAction and Placeholder OpenAction, and a
        // source without a prompt gets NoAction.
        assertEquals(
            listOf(PromptAction.DismissAction::class, PromptAction.SnoozeAction::class, PromptAction.OpenAction::class, PromptAction.NoAction::class),
            answers.map { it::class }
        )
        assertEquals("action-${PromptType.Reminder}" to "segment-${PromptType.Reminder}", answers[0].actionId to answers[0].correlationId)
        // Due prompts are answered without saving anything.
        assertTrue(repository.saved.isEmpty())
    }

    @Test
    fun aPromptNotDueYetIsNotShownAndTheTimeOfAskingIsSaved() = runBlocking {
        val repository = Prompts(Outcome.Success(listOf(
            prompt(PromptType.Reminder, AllowedSource.HOME_VIEW, lastShown = "${System.currentTimeMillis() + 60_000}"),
        )))

        val answer = DefaultNpsInteractor(repository).saveSettings(AllowedSource.HOME_VIEW)

        assertSame(PromptAction.NoAction, (answer as Outcome.Success).data)
        assertEquals(setOf(PromptType.Reminder), repository.saved.keys)
    }

    @Test
    fun aHighScoreDismissesTheSurveyAndALowOneAsksForFeedback() = runBlocking {
        // The channel is unlimited, so trySend in the callback always succeeds and no effect is
        // lost before it is received.
        val effects = Channel<NpsViewEffect>(Channel.UNLIMITED)
        val model = GlobalContext.get().get<NpsViewModel>()
        model.setArgs(NpsPromptArgs(AllowedSource.HOME_VIEW, PromptAction.OpenAction("action", "segment")))
        model.subscribeExternalEvents { effects.trySend(it) }

        // A score of 9 dismisses the prompt and a score of 3 opens the feedback form; each effect
        // is awaited for up to 5 s.
        model.sendIntent(NpsIntent.ScoreSelectedIntent("9"))
        assertSame(NpsViewEffect.DismissPrompt, withTimeout(5_000) { effects.receive() })
        model.sendIntent(NpsIntent.ScoreSelectedIntent("3"))
        assertSame(NpsViewEffect.ShowFeedbackForm, withTimeout(5_000) { effects.receive() })
        model.detach()
    }

    @Test
    fun aFailedListingIsPassedOnAndTheStartedAppsRepositoryListsNoPrompt() = runBlocking {
        // The interactor returns the repository's Error unchanged.
        assertEquals(Outcome.Error("offline"), DefaultNpsInteractor(Prompts(Outcome.Error("offline"))).saveSettings(AllowedSource.HOME_VIEW))

        // The app's own interactor, over the repository of app.nps, which lists no prompts: no source asks for the survey.
        val started = GlobalContext.get().get<CashbackRepository>()
        assertSame(PromptAction.NoAction, (started.saveSettings(AllowedSource.SETTINGS) as Outcome.Success).data)
        assertEquals(Outcome.Success(Unit), started.loadSettings())
    }
}
