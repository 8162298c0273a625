#!/bin/bash
# Full Maven build (compile or test) of this tree; at most two compile at once on the machine. Log: target/build.log
# A test run compiles first, then takes its turn on the stand-in server's fixed port for the tests alone.
cd "$(dirname "$0")/.."
mkdir -p target
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx7g -Xss8m}"
slot() {
  while true; do
    for lock in /tmp/build-slot-1.lock /tmp/build-slot-2.lock; do
      exec 9>$lock
      if flock -n 9; then "$@"; rc=$?; exec 9>&-; return $rc; fi
    done
    sleep 10
  done
}
report() { grep -E 'Tests run:|BUILD|ERROR\] file' target/build.log | tail -30; }
if [[ "$*" != *compile* && "$*" != *package* && "$*" != *install* ]]; then
  args=("$@"); [[ "${args[0]}" == test ]] && args=("${args[@]:1}")
  rm -rf target/test-classes   # classes of tests deleted or renamed since the last run would run again
  slot mvn -B -o test-compile "${args[@]}" > target/build.log 2>&1 || { report; exit 1; }
  exec 8>/tmp/port-8089.lock; flock 8
  mvn -B -o surefire:test surefire:test@compose-tests "${args[@]}" >> target/build.log 2>&1; rc=$?
  report; exit $rc
fi
slot mvn -B -o "$@" > target/build.log 2>&1; rc=$?
report; exit $rc
