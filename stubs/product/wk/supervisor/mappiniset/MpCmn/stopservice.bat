#!/bin/sh
# Stand-in for the product's batch that stops a Windows service (see checkservice.bat)
here=$(dirname "$(echo "$0" | tr '\\' /)")
f="$here/services/$1"
[ -f "$f" ] && sed -i '1s/.*/STOPPED/' "$f"
exit 0
