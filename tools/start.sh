#!/usr/bin/env bash
# The start (README): builds the app, then runs it under Robolectric with the backend stand-in,
# taking commands on standard input.  usage: tools/start.sh [--tv] [--fresh]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mvn -B -q -f app/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath \
    -Dmdep.outputFile=target/start.classpath -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g \
    -cp "app/target/test-classes:app/target/classes:$(cat app/target/start.classpath)" start.StartKt "$@"
