#!/bin/sh
# Stand-in for the product's batch that queries a Windows service (sc query <name>): the services
# of this stand-in are the files in services/ beside it, holding RUNNING or STOPPED (and the Jetty
# ports set by setJettyRegistry.bat).
here=$(dirname "$(echo "$0" | tr '\\' /)")
f="$here/services/$1"
if [ -f "$f" ]; then echo "SERVICE_NAME: $1"; echo "        STATE              : $(head -1 "$f")"; else echo "The specified service does not exist as an installed service."; fi
