/*
 * One-shot effects the NPS model sends for the view to act on.
 */
package nps

import mvi.ExternalEvent

sealed class NpsViewEffect : ExternalEvent {
  object OpenStoreReview : NpsViewEffect()
  object ShowFeedbackForm : NpsViewEffect()
  object DismissPrompt : NpsViewEffect()
}
