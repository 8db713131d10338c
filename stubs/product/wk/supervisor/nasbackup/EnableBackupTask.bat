# Stand-in for the product's batch that enables the NAS backup task again
exit 0
