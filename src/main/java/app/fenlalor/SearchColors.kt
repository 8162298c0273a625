package app.fenlalor

import sysnify.com.luckyrelationshop.R

/** The colours the price views give their banner and action texts, as colour resources. */
object SearchColors {
    val grey = R.color.search_grey
    val white = R.color.search_white
    val button_text_gold = R.color.search_button_text_gold
    val button_text_blue = R.color.search_button_text_blue
    val button_text_lime = R.color.search_button_text_lime
    val button_text_green = R.color.search_button_text_green
    val priceDropColor = R.color.search_button_text_blue
    val saleColor = R.color.search_button_text_lime
    val clearanceColor = R.color.search_button_text_green
    val buyGetColor = R.color.search_white
}
