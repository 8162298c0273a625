package nps

import mvi.ModelIntent

sealed class NpsIntent : ModelIntent {
  /**
   * score is given when the intent is created and has a private setter.
   */
  class ScoreSelectedIntent(score: String) : NpsIntent() {
    var score: String = score
      private set
  }

  class RatingSelectedIntent(score: String) : NpsIntent() {
    var score: String = score
      private set
  }

  class FeedbackSubmittedIntent(message: String) : NpsIntent() {
    var message: String = message
      private set
  }

  object PromptSkippedIntent : NpsIntent()
}
