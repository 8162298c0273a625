/*
 * Turns the repository's payment-method list into a prompt action for one allowed source.
 * saveSettings fetches the list, picks the matching item and maps its prompt type to a dismiss,
 * snooze or open action. checkSufficientTimePassedBetweenPrompts keeps that action only when the
 * item's last-shown time is not later than now. Otherwise it writes the current time back through
 * the repository and yields NoAction.
 */
package nps.usecase

import app.outcome.Outcome
import app.outcome.toUnitOutcome
import app.prompt.model.AllowedSource
import app.prompt.model.PromptAction
import app.prompt.model.PromptAction.DismissAction
import app.prompt.model.PromptAction.NoAction
import app.prompt.model.PromptAction.OpenAction
import app.prompt.model.PromptAction.SnoozeAction
import app.prompt.model.PromptContext
import app.prompt.model.PromptType
import cashback.repository.CashbackRepository
import cashback.repository.PaymentMethodRepository

/**
 * Implements CashbackRepository on top of the injected PaymentMethodRepository.
 */
class DefaultNpsInteractor(
    private val npsRepository: PaymentMethodRepository,
) : CashbackRepository {
    /**
     * Fetches the list only to report whether loading worked; toUnitOutcome turns the result into
     * a Unit outcome.
     */
    override suspend fun loadSettings(): Outcome<Unit, Unit> = npsRepository.listPaymentMethods()
        .toUnitOutcome()
    override suspend fun saveSettings(
        allowedSource: AllowedSource,
    ): Outcome<PromptAction, Any?> = npsRepository.listPaymentMethods()
        .flatMap { items ->
            val allowedSources = items.map { it.allowedSource }
            val promptAction = when {
                // A source that no item carries gives NoAction at once, without touching any
                // stored timestamp.
                allowedSource !in allowedSources -> {
                    NoAction
                }

                else -> {
                    // If several items share the source, only the first one found is used.
                    val item = items.find { it.allowedSource == allowedSource }
                    // Reminder gives a dismiss action, Banner a snooze action and Placeholder an
                    // open action, and each of them passes a null prompt context.
                    when (val promptType = item?.promptType) {
                        PromptType.Reminder -> {
                            val interval = item.promptInterval
                            val dismissAction = DismissAction(
                                actionId = item.actionId,
                                correlationId = item.correlationId,
                            )
                            checkSufficientTimePassedBetweenPrompts(
                                action = dismissAction,
                                promptType = promptType,
                                promptContext = null,
                                lastShownTime = item.lastShownTime,
                            )

                        }

                        PromptType.Banner -> {
                            val interval = item.promptInterval
                            checkSufficientTimePassedBetweenPrompts(
                                action = SnoozeAction(
                                    actionId = item.actionId,
                                    correlationId = item.correlationId,
                                ),
                                promptType = promptType,
                                promptContext = null,
                                lastShownTime = item.lastShownTime,
                            )
                        }

                        PromptType.Placeholder -> {
                            val interval = item.promptInterval
                            checkSufficientTimePassedBetweenPrompts(
                                action = OpenAction(
                                    actionId = item.actionId,
                                    correlationId = item.correlationId,
                                ),
                                promptType = promptType,
                                promptContext = null,
                                lastShownTime = item.lastShownTime,
                            )
                        }

                        // Reached when the matched item has no prompt type, so both the timing
                        // check and the timestamp write are skipped.
                        null -> {
                            NoAction
                        }
                    }
                }
            }
            // This branch always wraps its action in Success, including NoAction.
            Outcome.Success(promptAction)
        }
    private suspend fun checkSufficientTimePassedBetweenPrompts(
        action: PromptAction,
        promptType: PromptType,
        promptContext: PromptContext?,
        lastShownTime: String,
    ): PromptAction {
        val currentTime = System.currentTimeMillis()
        // A timestamp that does not parse as a Long counts as never shown, so the action is kept.
        val lastTime = lastShownTime.toLongOrNull()
        // Example: with now at 1000, lastShownTime "1500" gives no action, while "900" or "1000"
        // keeps the action.
        val result = action.takeIf { lastTime == null || currentTime >= lastTime }
        // Stores the current time for this prompt type when no action is returned
        if (result == null) {
            npsRepository.submitPaypalEmail(promptType, currentTime.toString())
        }
        return result ?: NoAction
    }
}
