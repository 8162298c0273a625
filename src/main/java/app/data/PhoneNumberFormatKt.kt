package app.data

// Ensure it starts with 1 if US format

fun PhoneNumber.toNormalizedDigits(withUSCountryCode: Boolean): String {
  // Strips all non-digits first, e.g. "(555) 123-4567" becomes "5551234567".
  val digits = digits.replace("[^0-9]".toRegex(), "")
  return when (withUSCountryCode) {
    true -> when {
      // Fewer than 10 digits are returned unchanged in both modes.
      digits.length < 10 -> digits
      // add country code if they didn't include it
      digits.length == 10 -> "1${digits}"
      digits.length == 11 -> digits
      // finally, make sure the phone limit is enforced up to the country code
      else -> digits.substring(0, 12)
    }
    // without the US country code, drop the leading digit of 11-digit input and trim longer input
    false -> when {
      digits.length < 10 -> digits
      digits.length == 10 -> digits
      // The first of 11 digits is dropped whatever it is, e.g. "15551234567" becomes "5551234567".
      digits.length == 11 -> digits.substring(1)
      else -> digits.substring(0, 11)
    }
  }
}

fun PhoneNumber.formatUsPhone(padCharacter: Char = ' '): String {
  val digits = toNormalizedDigits(false)
  return StringBuilder(digits).run {
    // Pads short numbers to 10 characters so the substrings below cannot go out of range.
    while (length < 10) {
      append(padCharacter)
    }

    "(${substring(0, 3)}) ${substring(3, 6)}-${substring(6)}"
  }
}

fun PhoneNumber.isValidPhone(require10Digits: Boolean = true): Boolean {
  return when {
    // The length check uses normalized digits, but the pattern below runs on the raw string.
    require10Digits && toNormalizedDigits(false).length != 10 -> false
    else -> {
      val exp =
        "^(((\\+?)1)?)([-| ])?(([2-9](1[0,2-9]|[0,2-9]1|[0,2-9]{2}))([2-9](1[0,2-9]|[0,2-9]1|[0,2-9]{2}))(\\d{4})" +
            "$|(([\\(]?([2-9](1[0,2-9]|[0,2-9]1|[0,2-9]{2}))[\\)]?)?[ \\.\\-]?([2-9](1[0,2-9]|[0,2-9]1|[0,2-9]{2}))" +
            "[ \\.\\-]([0-9]{4})))$"
      // With require10Digits false, only this pattern decides validity.
      Regex(exp).containsMatchIn(digits)
    }
  }
}
