#!/usr/bin/env bash
# Compiles everything but the README's left-out files (build/not-compiling.txt included) and
# prints the compiler errors grouped by file. Never fails: it is a report.
#   tools/errors-by-file.sh [LOG]     (LOG: where Maven's output goes; default target/all-errors.log)
cd "$(dirname "$0")/.."
LOG=${1:-target/all-errors.log}
mkdir -p target
mvn -B compile -Dbuild.all=true > "$LOG" 2>&1 || true
tools/errors-of.py "$LOG"
exit 0
