#!/bin/bash
# Full Maven build (compile or test) of this tree; at most two run at once on the machine. Log: target/build.log
cd "$(dirname "$0")/.."
mkdir -p target
for lock in /tmp/build-slot-1.lock /tmp/build-slot-2.lock; do
  exec 9>$lock
  if flock -n 9; then
    MAVEN_OPTS="${MAVEN_OPTS:--Xmx7g -Xss8m}" mvn -B -o ${@:-test} > target/build.log 2>&1; rc=$?
    grep -E 'Tests run:|BUILD|ERROR\] file' target/build.log | tail -30; exit $rc
  fi
done
exec 9>/tmp/build-slot-1.lock; flock 9
MAVEN_OPTS="${MAVEN_OPTS:--Xmx7g -Xss8m}" mvn -B -o ${@:-test} > target/build.log 2>&1; rc=$?
grep -E 'Tests run:|BUILD|ERROR\] file' target/build.log | tail -30; exit $rc
