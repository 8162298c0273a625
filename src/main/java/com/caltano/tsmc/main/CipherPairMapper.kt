/*
 * Pairs each incoming cipher with the login request fixed at construction, cipher first.
 */
package com.caltano.tsmc.main

import auth.LoginRequest
import javax.crypto.Cipher

internal class CipherPairMapper(
    val request: LoginRequest
) : (Cipher) -> Pair<Cipher, LoginRequest> {
    override fun invoke(cipher: Cipher): Pair<Cipher, LoginRequest> = cipher to request
}
