package zaltevo.model

import app.shopper2.ShopperCalculations

internal interface OptInPreferencesSource {
    val optIn: Boolean?
    val label: String?

    fun isEnabled(): Boolean

    fun toPreferences(): ShopperCalculations = ShopperCalculations(
        optIn = optIn,
        isEnabled = isEnabled(),
        label = label
    )

    companion object Defaults {
        val EMPTY: OptInPreferencesSource = object : OptInPreferencesSource {
            override val optIn: Boolean? = null
            override val label: String? = null
            override fun isEnabled(): Boolean = true
        }
    }
}
