package app.databinding

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import sysnify.com.luckyrelationshop.R

/**
 * Typed views of the employee birth-date fields (tsmc_register_birth_date) that the register-user form shows beside the
 * associate id: month and day, each read-only and opening the birth-date picker when tapped.
 */
class Image2 private constructor(val root: LinearLayout) {
    val monthLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tsmc_register_birth_month_layout)!!
    val monthInput: EditText = root.findViewById<EditText>(R.id.tsmc_register_birth_month_input)!!
    val dayLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.tsmc_register_birth_day_layout)!!
    val dayInput: EditText = root.findViewById<EditText>(R.id.tsmc_register_birth_day_input)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            Image2(inflater.inflate(R.layout.tsmc_register_birth_date, null, false) as LinearLayout)
    }
}
