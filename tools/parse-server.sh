#!/usr/bin/env bash
# Starts the app's Parse backend on this machine: PostgreSQL 15 (Debian) on 127.0.0.1:5433 and
# parse-server (server/, npm) on 127.0.0.1:1337, as res/values/strings_server_settings.xml's parse_server_url says.
#   tools/parse-server.sh start | stop
set -euo pipefail
cd "$(dirname "$0")/.."
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | tail -1)
DATA=/tmp/draletra-pg
RUN="runuser -u postgres --"
case "${1:-start}" in
start)
  if ! curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then
    if [ ! -d "$DATA" ]; then
      mkdir -p "$DATA"; chown postgres "$DATA"
      $RUN "$PGBIN/initdb" -D "$DATA" -A trust -U postgres >/dev/null
    fi
    $RUN "$PGBIN/pg_ctl" -D "$DATA" status >/dev/null \
      || $RUN "$PGBIN/pg_ctl" -D "$DATA" -o "-p 5433 -k /tmp -c listen_addresses=127.0.0.1" -l "$DATA/log" -w start >/dev/null
    $RUN psql -h 127.0.0.1 -p 5433 -U postgres -tc "SELECT 1 FROM pg_roles WHERE rolname='draletra'" | grep -q 1 \
      || $RUN psql -h 127.0.0.1 -p 5433 -U postgres -qc "CREATE ROLE draletra LOGIN SUPERUSER PASSWORD 'draletra'" -c "CREATE DATABASE draletra OWNER draletra"
    (cd server && [ node_modules/.package-lock.json -nt package-lock.json ] || npm ci --no-audit --no-fund >/dev/null)
    (cd server && { nohup node index.js > /tmp/draletra-parse.log 2>&1 & echo $! > /tmp/draletra-parse.pid; })
    for _ in $(seq 60); do curl -sf http://127.0.0.1:1337/parse/health >/dev/null && break; sleep 1; done
    curl -sf http://127.0.0.1:1337/parse/health >/dev/null || { cat /tmp/draletra-parse.log; exit 1; }
  fi ;;
stop)
  [ -f /tmp/draletra-parse.pid ] && kill "$(cat /tmp/draletra-parse.pid)" 2>/dev/null; rm -f /tmp/draletra-parse.pid
  $RUN "$PGBIN/pg_ctl" -D "$DATA" -m fast stop >/dev/null || true ;;
esac
