#!/usr/bin/env bash
# Runs a command while the stand-in server (stubs/server/StandInServer.java) answers on ports 80
# and 443 for the host names in stubs/hosts, and exits with the command's status.
# Usage: bash build/with-server.sh CMD ARGS...
# The first run, and any after stubs/hosts changes, makes a self-signed certificate for those
# names: target/standin/server.p12 (the server's key) and target/standin/truststore.p12 (password
# "standin", for the test JVM's -Djavax.net.ssl.trustStore). Runs wait for each other, as the
# ports are shared. The server's output goes to target/standin/server.log.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
dir=$base/target/standin
mkdir -p "$dir"
exec 9>"$dir/lock"
flock 9
if [ ! "$dir/truststore.p12" -nt "$base/stubs/hosts" ]; then
  san=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' "$base/stubs/hosts")
  rm -f "$dir/server.p12" "$dir/truststore.p12"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$dir/server.p12" -storepass standin
  keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass standin -rfc -file "$dir/standin.cer"
  keytool -importcert -noprompt -alias standin -file "$dir/standin.cer" -storetype PKCS12 \
    -keystore "$dir/truststore.p12" -storepass standin
fi
rm -f "$dir/server.log"
java "$base/stubs/server/StandInServer.java" "$base/stubs/server/media" "$dir/server.p12" standin \
  > "$dir/server.log" 2>&1 9>&- &
pid=$!
trap 'kill $pid 2>/dev/null; wait $pid 2>/dev/null || true' EXIT
# The server prints its ready line once both ports are bound.
until grep -qsx "stand-in server ready" "$dir/server.log"; do
  if ! kill -0 $pid 2>/dev/null; then cat "$dir/server.log" >&2; exit 1; fi
  sleep 0.2
done
status=0
"$@" || status=$?
exit $status
