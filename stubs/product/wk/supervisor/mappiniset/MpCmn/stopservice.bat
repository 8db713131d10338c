#!/bin/sh
# Stand-in for the product's batch that stops a Windows service (see checkservice.bat)
here=$(dirname "$(echo "$0" | tr '\\' /)")
f="$here/services/$1"
[ -f "$f" ] && s=$(sed '1s/.*/STOPPED/' "$f") && printf '%s\n' "$s" > "$f"
exit 0
