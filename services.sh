#!/usr/bin/env bash
# Prepares this machine for the MDP app center: installs what is missing (apt-get), starts PostgreSQL and Redis
# when they are not running, creates the database `mdp` and loads the schema. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")"

packages="postgresql redis-server aapt android-framework-res"
missing=""
for p in $packages; do
	dpkg -s "$p" >/dev/null 2>&1 || missing="$missing $p"
done
if [ -n "$missing" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi

if ! pg_isready -h 127.0.0.1 -p 5432 -q; then
	pg_ctlcluster --skip-systemctl-redirect "$(ls /etc/postgresql | head -n 1)" main start
	for _ in $(seq 30); do pg_isready -h 127.0.0.1 -p 5432 -q && break; sleep 1; done
fi
if ! redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1; then
	redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no
	for _ in $(seq 30); do redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1 && break; sleep 1; done
fi

export PGOPTIONS="-c client_min_messages=warning"
psql() { command psql -h 127.0.0.1 -U postgres -v ON_ERROR_STOP=1 -q "$@"; }
if [ -z "$(psql -d postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'mdp'")" ]; then
	psql -d postgres -c "CREATE DATABASE mdp ENCODING 'UTF8' TEMPLATE template0"
fi
psql -d mdp -f 001_ralvalor/src/main/resources/db/schema.sql

# The stand-ins (module stubs, which the web application also uses): installed, then (re)started in the
# background on their loopback ports.
mvn -q -B -N install
mvn -q -B -f stubs/pom.xml install -DskipTests dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
pkill -f com.ralvalor.stubs.StubsMain || true
for _ in $(seq 50); do pgrep -f com.ralvalor.stubs.StubsMain >/dev/null || break; sleep 0.2; done
nohup java -cp "stubs/target/classes:$(cat stubs/target/classpath.txt)" com.ralvalor.stubs.StubsMain \
	> stubs/target/stubs.log 2>&1 &
for _ in $(seq 60); do grep -q "stand-ins started" stubs/target/stubs.log && break; sleep 1; done
grep -q "stand-ins started" stubs/target/stubs.log || { cat stubs/target/stubs.log; exit 1; }
