package nps

import mvi.ModelIntent

sealed class NpsIntent : ModelIntent {
  /**
   * score has no initializer here and a private setter. Reading it before it is set throws.
   */
  class ScoreSelectedIntent : NpsIntent() {
    lateinit var score: String
      private set
  }

  class RatingSelectedIntent : NpsIntent() {
    lateinit var score: String
      private set
  }

  class FeedbackSubmittedIntent : NpsIntent() {
    lateinit var message: String
      private set
  }

  object PromptSkippedIntent : NpsIntent()
}
