/*
 * Makes logging.Logger available in the analytics package as Logger.
 */
package analytics

typealias Logger = logging.Logger
