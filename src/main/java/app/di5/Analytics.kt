/*
 * Extensions on AnalyticsClient that log signup, password-reset and skip events; the Int from
 * startTimer for "signup_complete" is passed back to the cancel or stop calls for that key.
 */
package app.di5

import analytics.AnalyticsClient

fun AnalyticsClient.trackSignupStartAndGetCount(): Int {
  logEvent("signup_start")
  return startTimer("signup_complete")
}

fun AnalyticsClient.setSignupCompleteCount(count: Int) {
  cancelTimer("signup_complete", count)
}

fun AnalyticsClient.logElapsedTimeToCompleteSignUp(count: Int) {
  stopTimer("signup_complete", count, "ElapsedTimeToCompleteSignUp")
}

fun AnalyticsClient.logUserPasswordReset() {
  logEvent("user_password_reset")
}

fun AnalyticsClient.logSkip() {
  logEvent("skip")
}
