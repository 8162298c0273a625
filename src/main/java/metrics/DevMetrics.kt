package metrics

typealias DevMetrics = logging.Logger

/** The same logger under the name the list workers use. */
typealias FSDevMetrics = logging.Logger
