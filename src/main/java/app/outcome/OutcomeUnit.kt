/*
 * Drops both payloads, keeping only whether the outcome succeeded or failed.
 */
package app.outcome

fun Outcome<Any?, Any?>.toUnitOutcome(): Outcome<Unit, Unit> {
    return when(this) {
        is Outcome.Error -> Outcome.Error(Unit)
        is Outcome.Success -> Outcome.Success(Unit)
    }
}
