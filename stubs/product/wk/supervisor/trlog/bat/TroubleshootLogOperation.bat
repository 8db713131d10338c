# Stand-in for the product's troubleshooting log batch: <level 0|1|2> "<source>" "<code>" "<message>"
echo "$(date '+%Y/%m/%d %H:%M:%S') $1 $2 $3 $4" >> ../TroubleshootLog.txt
