package app.cashback.sent

import mvi.ModelArgs

/**
 * This class contains all the input introduced by the user in the screen.
 */
class CashbackSentIntent : ModelArgs
