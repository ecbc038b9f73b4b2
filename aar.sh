#!/bin/bash
# Unzips each AAR given, puts its classes into target/classes and makes R with aapt over the
# app's res and every AAR's res.
set -e
out=target/aar
mkdir -p $out target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() pkgs=()
for aar in "$@"; do
    dir=$out/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
IFS=:
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs[*]}" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
echo "android_resource_apk=$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
