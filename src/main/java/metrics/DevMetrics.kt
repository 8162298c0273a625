package metrics

typealias DevMetrics = logging.Logger
