#!/bin/bash
# Lays out an SVP install folder <home> from the shipped defaults (src/main/install), the built
# jar (target/svp.jar), placed where each program finds its home from it, the Jetty distribution
# the build unpacked (target/jetty-distribution-*, in <home>/oss/jetty), and the stand-ins of
# stubs/: the product's tiny batch files (stubs/product), the native DkcManHelper.dll and the
# Windows path rules library target/stubs/libwinfs.so (both built here with gcc).
# Usage: bin/layout.sh <home>
set -e
top=$(cd "$(dirname "$0")/.." && pwd)
home=${1:?usage: bin/layout.sh <home>}
jar=$top/target/svp.jar
[ -f "$jar" ] || { echo "build first: mvn -q package -DskipTests" >&2; exit 1; }
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$home" "$top/target/stubs"
home=$(cd "$home" && pwd)
mkdir -p "$home/oss/jetty"
cp -rn "$top"/target/jetty-distribution-*/. "$home/oss/jetty/" && rm -rf "$home/oss/jetty/demo-base"
cp -rn "$top/src/main/install/." "$top/stubs/product/." "$home/"
sup=$home/wk/supervisor
for j in portmanager/portmanager.jar DkcMan/dkcmanserver.jar DkcMan/regmanager.jar rmiserver/JSanRmiApiUx.jar \
		sdlist/jsansn2sdl.jar microsetup/jsansn2mst.jar mappiniset/MpCmn/MappIniSet.jar comweb/comweb.jar; do
	mkdir -p "$(dirname "$sup/$j")" && cp "$jar" "$sup/$j"
done
mkdir -p "$home/oss/openjdk11/bin" "$sup/DkcMan/log" "$sup/rmiserver/log" "$sup/sdlist/lock" \
	"$sup"/mappiniset/{mpprt,MpHsts,MpRsaKeyEx,MpSsl}/cnf "$sup/comweb/san/cnf" "$home/oss/openjdk11/conf/security"
ln -sf "$jdk/bin/java" "$home/oss/openjdk11/bin/java.exe"
ln -sf "$jdk/bin/java" "$home/oss/openjdk11/bin/java"
cp -n "$jdk/conf/security/java.security" "$home/oss/openjdk11/conf/security/"
gcc -shared -fPIC -O2 -o "$top/target/stubs/libwinfs.so" "$top/stubs/winfs/winfs.c" -ldl
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
	-o "$sup/DkcMan/DkcManHelper.dll" "$top/stubs/dkcmanhelper/DkcManHelper.c"
echo "laid out $home"
