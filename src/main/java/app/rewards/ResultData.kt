package app.rewards

/**
 * A result whose data tells why an operation failed (a reward purchase's error codes); errors'
 * ResultDataException carries one.
 */
interface ResultData
