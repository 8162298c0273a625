// Stand-in for the New Relic Android agent's TraceFieldInterface (the agent is not served by any registry):
// the agent hands an instrumented class its current trace through _nr_setTrace.
package com.newrelic.agent.android.api.v2

import com.newrelic.agent.android.tracing.Trace

interface TraceFieldInterface {
    fun _nr_setTrace(nrTrace: Trace)
}
