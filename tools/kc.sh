#!/bin/bash
# Quick check while working on a part: compiles the given Kotlin/Java sources (files or folders) with kotlinc
# against the classes of the last full build of /work/main (or $KC_BASE), without a full Maven build.
# usage: tools/kc.sh OUTDIR SOURCE...      errors go to stdout as "file:line:col message"
set -e
BASE=${KC_BASE:-/work/main}
OUT=$1; shift
[ -f /tmp/kc/cp.txt ] || { mkdir -p /tmp/kc; cat > /tmp/kc/pom.xml <<P
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kc</artifactId><version>1</version><dependencies>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>2.2.21</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-serialization-compiler-plugin-embeddable</artifactId><version>2.2.21</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compose-compiler-plugin-embeddable</artifactId><version>2.2.21</version></dependency>
</dependencies></project>
P
  (cd /tmp/kc && mvn -B -q dependency:build-classpath -Dmdep.outputFile=/tmp/kc/cp.txt >/dev/null); }
[ -f $BASE/target/deps-cp.txt ] || (cd $BASE && mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/deps-cp.txt >/dev/null)
P=$(tr ':' '\n' < /tmp/kc/cp.txt | grep -E 'serialization-compiler-plugin|compose-compiler-plugin' | sed 's/^/-Xplugin=/' | tr '\n' ' ')
mkdir -p $OUT
# at most four quick compiles at once on the machine (memory)
while :; do for i in 1 2 3 4; do exec 8>/tmp/kc-slot-$i.lock; flock -n 8 && break 2; done; sleep 5; done
java -Xmx3g -Xss8m -cp "$(cat /tmp/kc/cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 17 -no-stdlib \
  -opt-in=org.koin.core.annotation.KoinInternalApi,kotlinx.serialization.ExperimentalSerializationApi,kotlinx.serialization.InternalSerializationApi \
  $P -cp "$OUT:$BASE/target/classes:$(cat $BASE/target/deps-cp.txt)" -d $OUT "$@" 2>&1 | grep -v '^warning' || true
