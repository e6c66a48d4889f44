#!/bin/bash
# Runs a command with the shop server stand-in up: makes a self-signed certificate for the shop's
# hosts, a trust store and a hosts file for the JVM (target/stub/, read by the pom's argLine),
# starts server.py on STUB_ADDR:443 (default 127.0.0.1), runs the command and stops the server.
set -e
cd "$(dirname "$0")/.."
addr="${STUB_ADDR:-127.0.0.1}"
hosts="shop.example grocery.example store.example grocery-store.example grocery-shop.example storefront.example store-backend.example api.example"
dir=target/stub
mkdir -p "$dir"
if [ ! -f "$dir/truststore.p12" ]; then
    san=$(printf 'DNS:%s,' $hosts)
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=shop.example -addext "subjectAltName=${san%,}" \
        -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias stub -file "$dir/cert.pem" -keystore "$dir/truststore.p12" \
        -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "$addr $h"; done; } > "$dir/hosts"
STUB_ADDR="$addr" python3 stubs/server.py "$dir/cert.pem" "$dir/key.pem" >"$dir/server.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    grep -q ready "$dir/server.log" 2>/dev/null || ! kill -0 $server 2>/dev/null && break
    sleep 0.2
done
kill -0 $server 2>/dev/null || { cat "$dir/server.log"; exit 1; }
"$@"
