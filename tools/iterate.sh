#!/bin/bash
# Builds, adds every source that fails to left-out.txt, and repeats until the build compiles.
cd "$(dirname "$0")/.."
for i in $(seq 1 ${1:-15}); do
  MAVEN_OPTS="-Xmx12g -Xss8m" mvn -B -q -o compile > target/iterate.log 2>&1 && { echo "compiles after $i"; exit 0; }
  python3 tools/left-out.py target/iterate.log | grep -q 'added 0,' && { echo "stuck: see target/iterate.log"; exit 1; }
  tail -1 left-out.txt
done
