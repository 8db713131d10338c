#!/bin/sh
# Stand-in for the product's batch that adds a Windows firewall rule: name dir action protocol port
netsh advfirewall firewall add rule name="$1" dir="$2" action="$3" protocol="$4" localport="$5"
