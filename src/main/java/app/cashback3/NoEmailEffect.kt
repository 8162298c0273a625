/*
 * Empty argument type for the cashback email model; it carries no data.
 */
package app.cashback3

import mvi.ModelArgs

class NoEmailEffect : ModelArgs
