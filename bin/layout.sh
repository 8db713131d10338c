#!/bin/bash
# Lays out an SVP install folder <home> from the shipped defaults (src/main/install)
# and the built jar (target/svp.jar), placed where each program finds its home from it.
# Usage: bin/layout.sh <home>
set -e
top=$(cd "$(dirname "$0")/.." && pwd)
home=${1:?usage: bin/layout.sh <home>}
jar=$top/target/svp.jar
[ -f "$jar" ] || { echo "build first: mvn -q package -DskipTests" >&2; exit 1; }
mkdir -p "$home"
cp -rn "$top/src/main/install/." "$home/"
sup=$home/wk/supervisor
cp "$jar" "$sup/portmanager/portmanager.jar"
echo "laid out $home"
