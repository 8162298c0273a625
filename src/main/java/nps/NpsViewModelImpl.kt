/*
 * Runs the NPS prompt: onAttached copies the prompt's ids and source into model state and logs
 * whether the prompt was opened or shown, then handleIntent turns each user intent into telemetry
 * and, for most intents, a view effect. Scores and ratings share a threshold check that chooses
 * between the feedback form and a dismiss or store-review effect. Settings load through the
 * repository in fetchData, and the view state carries only the common state.
 */
package nps

import app.outcome.Outcome
import app.prompt.model.PromptAction
import cashback.repository.CashbackRepository
import kotlinx.coroutines.CoroutineDispatcher
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

internal class NpsViewModelImpl(
  private val npsInteractor: CashbackRepository,
  singleThreadDispatcher: CoroutineDispatcher,
  viewModelDependencies: AnalyticsConfig
) : NpsViewModel, SwiftlyMviModel<NpsModelState,
  NpsPromptArgs, NpsIntent, NpsViewState, NpsViewEffect>(
  singleThreadDispatcher,
  NpsInitialStateProvider,
  viewModelDependencies
) {

  /**
   * OpenAction logs a rating attempt and DismissAction logs a prompt shown; snooze and any other
   * action log nothing.
   */
  private fun emitPromptEvent(args: NpsPromptArgs) {
    when (args.userPrompt) {
      is PromptAction.OpenAction -> {
        emitEvent(
          NpsTelemetryEvent.RatingAttemptedEvent(
            actionId = args.userPrompt.actionId,
            correlationId = args.userPrompt.correlationId
          )
        )
      }
      is PromptAction.DismissAction -> {
        emitEvent(
          NpsTelemetryEvent.PromptShownEvent(
            actionId = args.userPrompt.actionId,
            correlationId = args.userPrompt.correlationId
          )
        )
      }
      is PromptAction.SnoozeAction -> {
      }
      else -> {}
    }
  }

  private fun emitScoreEvent(
    score: String,
    actionId: String,
    correlationId: String
  ) {
    emitEvent(
      NpsTelemetryEvent.ScoreSelectedEvent(
        score =score,
        actionId =actionId,
        correlationId =correlationId
      )
    )
  }

  /**
   * Scores below 8 ask for written feedback; higher scores run [onAboveThreshold].
   */
  private fun checkScoreThreshold(
    score: Int,
    onAboveThreshold: () -> Unit
  ) {
    // For example 7 shows the feedback form, while 8 or 9 runs the callback.
    if (score < 8) {
      handleExternalEvent(NpsViewEffect.ShowFeedbackForm)
    } else {
      onAboveThreshold()
    }
  }

  override suspend fun fetchData(): Outcome<Unit, Unit> {
    return npsInteractor.loadSettings()
  }

  override suspend fun awaitActivation() = Unit

  override suspend fun awaitDeactivation() = Unit

  override suspend fun awaitRefresh() = Unit

  /**
   * Telemetry ids come from the model state filled in by onAttached, so before that they are the
   * empty initial values.
   */
  override suspend fun handleIntent(modelState: NpsModelState, intent: NpsIntent) {
    when (intent) {
      is NpsIntent.ScoreSelectedIntent -> {
        emitScoreEvent(intent.score, modelState.actionId, modelState.correlationId)
        // The score string must parse as an integer, since toInt throws otherwise; at 8 or above
        // the prompt is dismissed.
        checkScoreThreshold(intent.score.toInt()) { handleExternalEvent(NpsViewEffect.DismissPrompt) }
      }
      is NpsIntent.RatingSelectedIntent -> {
        emitScoreEvent(intent.score, modelState.actionId, modelState.correlationId)
        // Same threshold as scores, but a high rating opens the store review instead of
        // dismissing.
        checkScoreThreshold(intent.score.toInt()) { handleExternalEvent(NpsViewEffect.OpenStoreReview) }
      }
      is NpsIntent.FeedbackSubmittedIntent -> {
        emitEvent(
          NpsTelemetryEvent.FeedbackSubmittedEvent(
            message = intent.message,
            actionId = modelState.actionId,
            correlationId = modelState.correlationId
          )
        )
        handleExternalEvent(NpsViewEffect.DismissPrompt)
      }
      // Skipping only logs telemetry and sends no view effect.
      NpsIntent.PromptSkippedIntent ->
        emitEvent(
          NpsTelemetryEvent.PromptSkippedEvent(
            actionId = modelState.actionId,
            correlationId = modelState.correlationId
          )
        )
    }
  }

  override fun mapToViewState(currentState: NpsModelState): NpsViewState {
    return NpsViewState(currentState.commonState.toCommonViewState())
  }

  override fun onAttached(args: NpsPromptArgs) {
    super.onAttached(args)
    // Stores the prompt ids and source so later intent telemetry carries them.
    updateState {
      it.copy(
        actionId = args.userPrompt.actionId,
        correlationId = args.userPrompt.correlationId,
        promptSource = args.promptSource
      )
    }
    emitPromptEvent(args)
  }

  companion object
}
