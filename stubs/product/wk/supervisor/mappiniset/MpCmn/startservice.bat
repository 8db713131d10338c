#!/bin/sh
# Stand-in for the product's batch that starts a Windows service (see checkservice.bat); a
# service with a services/<name>.start script runs it
here=$(dirname "$(echo "$0" | tr '\\' /)")
f="$here/services/$1"
[ -f "$f" ] && sed -i '1s/.*/RUNNING/' "$f"
[ -f "$f.start" ] && sh "$f.start"
exit 0
