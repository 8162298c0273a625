// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served by the registry here). No
// Firebase service is reached: the app signs in through its own identity service (the stand-in server's
// IdentityStandIn), and no Firebase user is ever signed in, so a token request fails as Firebase's does then.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAuth private constructor() {

    /** The signed-in user's ID token; with no signed-in user the task fails. */
    fun getAccessToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forException(FirebaseException("There is no signed-in Firebase user"))

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

/** The answer of a token request: the ID token. */
class GetTokenResult(val token: String?)
