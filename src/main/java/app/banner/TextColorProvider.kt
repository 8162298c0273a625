package app.banner

import model2.ScenarioEntry

interface TextColorProvider {
    fun resolveTextAndColor(price: ScenarioEntry): TextAndColor?
    fun resolveColor(price: ScenarioEntry): Int
    // the drawable of the icon beside the price's banner text (AndroidProductCompactFenlaLor)
    fun resolveIcon(price: ScenarioEntry): Int

    /**
     * text may be null, so a price can resolve to a color with no text.
     */
    data class TextAndColor(
        val text: Int?,
        val color: Int
    )
}
