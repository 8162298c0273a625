// Stand-in for the New Relic Android agent's TraceFieldInterface (the agent is not served by any registry):
// an instrumented class receives the agent's current trace through it; nothing here hands one in.
package com.newrelic.agent.android.api.v2

import com.newrelic.agent.android.tracing.Trace

interface TraceFieldInterface {
    fun _nr_setTrace(nrTrace: Trace)
}
