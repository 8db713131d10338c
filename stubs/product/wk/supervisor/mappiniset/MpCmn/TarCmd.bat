#!/bin/sh
# Stand-in for the product's batch that runs tar: TarCmd.bat <folder> <MpCmn folder> -c <archive>
# <name> packs <folder>\<name> into the gzip archive; -x <archive> unpacks it into <folder>.
# Quotes around the archive are taken off, as Windows does.
dir=$(printf '%s' "$1" | tr '\\' /); arc=$(printf '%s' "$4" | tr -d '"' | tr '\\' /)
arc="$(cd "$(dirname "$arc")" && pwd -P)/$(basename "$arc")"
cd "$dir" || exit 1
case "$3" in
-c) tar czf "$arc" "$(basename "$(printf '%s' "$5" | tr '\\' /)")" ;;
-x) tar xzf "$arc" ;;
esac
