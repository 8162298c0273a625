/*
 * Turns an account result into the stored cipher, associate id and email; both strings are null
 * when the result holds no value.
 */
package com.caltano.tsmc.main

import auth.UserAccount
import app.util2.ValueOrError
import javax.crypto.Cipher

internal class CipherTripleMapper(
    val cipher: Cipher
) : (ValueOrError<UserAccount>) -> Triple<Cipher, String?, String?> {
    override fun invoke(it: ValueOrError<UserAccount>): Triple<Cipher, String?, String?> =
        Triple(cipher, it.value?.associateId, it.value?.email)
}
