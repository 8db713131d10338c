# Stand-in for the product's batch that ends the rmiserver process (see stubs/rmiserver)
echo > stop.request
