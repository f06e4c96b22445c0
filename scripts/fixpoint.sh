#!/bin/bash
# usage: scripts/fixpoint.sh <checkout> [candidates-file]
# Takes the paths named in candidates-file (relative to src/main/java) off build-excludes.txt,
# then compiles again and again, putting back on the list each candidate that fails, until the
# build compiles. Stops (exit 1) when a file that was NOT a candidate fails, or an error is in
# stubs/ or in a file that is not on the list at all: that is a break you must mend yourself.
# The full log of the last compile is <worktree>/app/target/fixpoint.log
set -u
export LC_ALL=C
wt=$1; cand=${2:-}
cd "$wt" || exit 2
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}"
log=$wt/app/target/fixpoint.log
if [ -n "$cand" ]; then
  sort -u "$cand" > /tmp/fp.$$.cand
  grep -vxF -f /tmp/fp.$$.cand build-excludes.txt > /tmp/fp.$$.ex; cp /tmp/fp.$$.ex build-excludes.txt
else
  : > /tmp/fp.$$.cand
fi
for i in $(seq 1 40); do
  mkdir -p app/target
  mvn -o -q -B compile > "$log" 2>&1 && { echo "GREEN after $i compile(s); $(wc -l < build-excludes.txt) files still excluded"; rm -f /tmp/fp.$$.*; exit 0; }
  grep -oE "(^e: |^\[ERROR\] )file://[^:]+\.kt" "$log" | sed -E 's|^(e: \|\[ERROR\] )file://||' > /tmp/fp.$$.errk
  grep -oE "^\[ERROR\] /[^:]+\.java" "$log" | sed -E 's|^\[ERROR\] ||' > /tmp/fp.$$.errj
  cat /tmp/fp.$$.errk /tmp/fp.$$.errj | sort -u > /tmp/fp.$$.err
  outside=$(grep -v "/filtered-src/" /tmp/fp.$$.err)
  bad=$(grep "/filtered-src/" /tmp/fp.$$.err | sed -E 's|.*/filtered-src/||' | sort -u)
  notcand=$(echo "$bad" | grep -v '^$' | grep -vxF -f /tmp/fp.$$.cand)
  if [ -n "$outside" ] || [ -n "$notcand" ]; then
    echo "BREAK: errors outside the candidates (mend these; nothing was put back this round):"
    echo "$outside" "$notcand" | tr ' ' '\n' | grep -v '^$' | head -50
    echo "see $log"; rm -f /tmp/fp.$$.*; exit 1
  fi
  if [ -z "$bad" ]; then echo "build fails without file errors; see $log"; tail -30 "$log"; rm -f /tmp/fp.$$.*; exit 1; fi
  echo "round $i: $(echo "$bad" | wc -l) candidate(s) fail, put back"
  echo "$bad" >> build-excludes.txt; sort -u build-excludes.txt -o build-excludes.txt
done
