#!/bin/sh
# Stand-in for the product's batch that restarts the Apache service with the configuration of
# <SVP_HOME>\OSS\apache: the service is marked RUNNING (see checkservice.bat)
here=$(dirname "$(echo "$0" | tr '\\' /)")
sh "$here/startservice.bat" Apache
