/*
 * Turns Firebase's callback-based access-token request into a suspending call. fetchToken suspends
 * and calls getAccessToken(true). TokenTaskListener then resumes the coroutine with Success
 * holding the token. It resumes with TokenUnavailable if the task failed or returned no token.
 */
package app.auth.firebase

import android.app.Activity
import app.outcome.Outcome
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A Firebase Auth-backed [AuthTokenSource] that fetches the current user's access token.
 */
class FirebaseTokenProvider(
    private val firebaseAuth: FirebaseAuth,
    private val activity: Activity?,
    private val activityTracker: ActivityTracker?,
) : AuthTokenSource {
    override suspend fun fetchToken(): Outcome<String, AuthTokenSource.TokenError> =
        suspendCoroutine { continuation ->
            firebaseAuth.getAccessToken(true).addOnCompleteListener(TokenTaskListener(continuation))
        }

    private class TokenTaskListener(
        private val continuation: Continuation<Outcome<String, AuthTokenSource.TokenError>>,
    ) : OnCompleteListener<GetTokenResult> {
        override fun onComplete(task: Task<GetTokenResult>) {
            // The task's exception is not rethrown; a failure is reported as TokenUnavailable, the
            // same as a null token.
            if (task.isSuccessful) {
                val token = task.result.token
                if (token != null) {
                    continuation.resume(Outcome.Success(token))
                } else {
                    continuation.resume(Outcome.Error(AuthTokenSource.TokenError.TokenUnavailable))
                }
            } else {
                continuation.resume(Outcome.Error(AuthTokenSource.TokenError.TokenUnavailable))
            }
        }
    }
}
