#!/bin/bash
# Full Maven build (compile or test) of this tree; at most two run at once on the machine. Log: target/build.log
cd "$(dirname "$0")/.."
mkdir -p target
while true; do
  for lock in /tmp/build-slot-1.lock /tmp/build-slot-2.lock; do
    exec 9>$lock
    if flock -n 9; then
      # test runs share the stand-in server's fixed port: one at a time
      if [[ "$*" != *compile* ]]; then exec 8>/tmp/port-8089.lock; flock 8; fi
      MAVEN_OPTS="${MAVEN_OPTS:--Xmx7g -Xss8m}" mvn -B -o ${@:-test} > target/build.log 2>&1; rc=$?
      grep -E 'Tests run:|BUILD|ERROR\] file' target/build.log | tail -30; exit $rc
    fi
  done
  sleep 10
done
