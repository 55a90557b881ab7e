#!/usr/bin/env bash
# The start command: builds if needed (no tests run), starts the stand-in office server
# (office.standin.OfficeServer) and runs the app under Robolectric (chop.com.office_sur.start.StartApp):
# StartupActivity -> LoginActivity (the stand-in's address, admin/admin) -> NavigationActivity.
# It prints the texts of the screen shown, saves it as target/app-screen.png and ends.
# OFFICE_PORT sets the server's port (8765); MVN the Maven command (e.g. MVN="mvn -B -q -o" offline).
set -euo pipefail
cd "$(dirname "$0")"
PORT="${OFFICE_PORT:-8765}"
MVN="${MVN:-mvn -B -q}"
CP_FILE=target/run.classpath

# build when nothing is built yet or a source is newer than the last build
if [ ! -f "$CP_FILE" ] || [ -n "$(find src stubs tools pom.xml -type f -newer "$CP_FILE" | head -1)" ]; then
    $MVN test-compile
    $MVN dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$CP_FILE"
fi
CP="target/test-classes:target/classes:$(cat "$CP_FILE")"

java -cp "$CP" office.standin.OfficeServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
for _ in $(seq 50); do (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && break; sleep 0.2; done

java -Xmx3g -cp "$CP" chop.com.office_sur.start.StartApp "http://127.0.0.1:$PORT"
