#!/bin/sh
# Stand-in for the product's batch that queries the Apache service (see checkservice.bat)
here=$(dirname "$(echo "$0" | tr '\\' /)")
sh "$here/checkservice.bat" Apache
