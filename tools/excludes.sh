#!/usr/bin/env bash
# Writes the Ant exclude patterns of the build: the README's "Left out of the build" list
# (lines "- `pattern` ...") and, unless ALL=true, build/not-compiling.txt.
# usage: tools/excludes.sh BASEDIR ALL OUT
set -euo pipefail
BASE=$1; ALL=$2; OUT=$3
mkdir -p "$(dirname "$OUT")"
{
  sed -n '/^## Left out of the build/,/^## /p' "$BASE/README.md" | sed -n 's/^- `\([^`]*\)`.*/\1/p'
  [ "$ALL" = true ] || grep -v '^\s*\(#\|$\)' "$BASE/build/not-compiling.txt" || true
} > "$OUT"
