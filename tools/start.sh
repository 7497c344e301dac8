#!/usr/bin/env bash
# The start (README): builds the app, then runs it under Robolectric with the backend and IPTV
# stand-ins, taking commands on standard input.
# usage: tools/start.sh [--tv] [--fresh] [-D<name>=<value>]... [start options, see README]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mvn -B -q -f app/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath \
    -Dmdep.outputFile=target/start.classpath -Dmdep.includeScope=test
# -D settings (iptv.port, libvlc.length, backend.maxDevices...) go to the JVM, the rest to the start.
props=() args=()
for a in "$@"; do if [[ $a == -D* ]]; then props+=("$a"); else args+=("$a"); fi; done
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g "${props[@]}" \
    -cp "app/target/test-classes:app/target/classes:$(cat app/target/start.classpath)" start.StartKt "${args[@]}"
