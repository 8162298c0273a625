package app.auth.firebase

/** Follows the activity that Firebase sign-in is started from; FirebaseAuthActivityTracker is the one the app has. */
interface ActivityTracker
