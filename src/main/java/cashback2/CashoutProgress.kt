/*
 * Tracks a cashout as idle, in progress or failed, and only the failed case carries data, a
 * display error.
 */
package cashback2

import mvi.CommonDisplayError

/**
 * Progress state for cashout operations.
 */
internal sealed class CashoutProgress {
    object CashoutProgressIdle : CashoutProgress()
    object CashoutProgressInProgress : CashoutProgress()
    class CashoutProgressError(val error: CommonDisplayError) : CashoutProgress()
}
