#!/bin/sh
# Stand-in for the product's batch that sets the start and stop ports of a Jetty service in the
# Windows registry: kept in the service's file (see checkservice.bat)
here=$(dirname "$(echo "$0" | tr '\\' /)")
f="$here/services/$1"
[ -f "$f" ] && printf '%s\nstart=%s\nstop=%s\n' "$(head -1 "$f")" "$2" "$3" > "$f"
exit 0
