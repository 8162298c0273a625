/*
 * Exception whose message is exactly the given text, with no cause.
 */
package app.identity3

class TsmcException(tsmcMessage: String): Exception(tsmcMessage)
