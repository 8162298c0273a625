/*
 * Adds nothing to AppDims. Default relies entirely on AppDims' default members.
 */
package app.defaults

import app.theme.AppDims

interface LoyaltyAppDimens : AppDims {

    companion object Default : LoyaltyAppDimens
}
