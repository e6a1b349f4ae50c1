#!/usr/bin/env bash
# The start. `build/start.sh server [HTTP_PORT SOCKET_PORT]` runs the backend stand-in (stubs/server);
# `build/start.sh app [LAT LNG]` runs the app on the device stand-in (stubs/device) against it, with the GPS fix
# LAT LNG; HTTP_PORT and SOCKET_PORT (defaults 8080 and 3000) point the app at the stand-in, JAVA_OPTS adds settings.
set -e
cd "$(dirname "$0")/.."
[ -f target/test.classpath ] && [ -d target/test-classes/device ] || mvn -q -B test-compile
cp="target/test-classes:target/classes:$(cat target/test.classpath)"
what=${1:-}; shift || true
case "$what" in
  server) exec java -cp "$cp" server.BackendServer "$@" ;;
  app) exec java ${JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false -Dragsxxx.host=127.0.0.1:${HTTP_PORT:-8080} \
         -Dragsxxx.socket.port=${SOCKET_PORT:-3000} -cp "$cp" device.Device "$@" ;;
  *) echo "usage: build/start.sh server [HTTP_PORT SOCKET_PORT] | app [LAT LNG]"; exit 2 ;;
esac
