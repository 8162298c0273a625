package auth

/** An access token could not be fetched; CrashPreventionHandler logs it instead of crashing. */
class AccessTokenFetchFailedException : Exception()
