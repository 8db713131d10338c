#!/bin/sh
# Stand-in for the product's batch that stops the DKCMan Windows service's server: stops it with
# StopDkcManTool and marks the service stopped (see mappiniset/MpCmn/checkservice.bat)
here=$(cd "$(dirname "$(echo "$0" | tr '\\' /)")" && pwd)
home=$(cd "$here/../../.." && pwd)
cd "$here" && java -DSVP_HOME="$home" -cp dkcmanserver.jar lanvivan.manage.tools.StopDkcManTool
sed -i '1s/.*/STOPPED/' "$here/../mappiniset/MpCmn/services/DKCMan"
exit 0
