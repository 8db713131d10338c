# Stand-in for the product's batch that pauses the NAS backup task while a storage system changes
exit 0
