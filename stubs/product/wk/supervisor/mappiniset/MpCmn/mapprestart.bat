#!/bin/sh
# Stand-in for the product's batch that restarts the SVP's web services (Apache and the common
# Jetty) after a security setting changed (see checkservice.bat)
here=$(dirname "$(echo "$0" | tr '\\' /)")
for s in Apache CommonJetty; do sh "$here/stopservice.bat" $s; sh "$here/startservice.bat" $s; done
echo "The services were restarted."
