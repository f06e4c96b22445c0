#!/usr/bin/env bash
# Copies src/main/java into $2, less the files named in build-excludes.txt (one path a line,
# relative to src/main/java): the one exclude list that the Kotlin and the Java compiler both obey.
set -euo pipefail
root=$1 out=$2
rm -rf "$out" && mkdir -p "$out"
cp -a "$root/src/main/java/." "$out/"
(cd "$out" && { grep -v "^\s*$" "$root/build-excludes.txt" || true; } | tr "\n" "\0" | xargs -0 -r rm -f --)
