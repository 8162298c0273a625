package metrics

/** The name a timed operation's metric is recorded under: the operation's own name. */
fun metricNameOf(operationName: String): String = operationName
