#!/bin/sh
# Stand-in for the product's batch that deletes a Windows firewall rule: name
netsh advfirewall firewall delete rule name="$1"
