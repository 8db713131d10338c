#!/bin/sh
# Stand-in for the product's batch that starts a Windows service (see checkservice.bat); a
# service with a services/<name>.start script runs it
here=$(dirname "$(echo "$0" | tr '\\' /)")
f="$here/services/$1"
[ -f "$f" ] && s=$(sed '1s/.*/RUNNING/' "$f") && printf '%s\n' "$s" > "$f"
[ -f "$f.start" ] && sh "$f.start"
exit 0
