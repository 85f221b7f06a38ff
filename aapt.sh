#!/bin/bash
# Unpacks the AAR libraries (classes onto the class path, res for aapt), compiles the app's resources with
# theirs, and writes the R classes plus the resource apk and test config that Robolectric reads.
set -e
cd "$(dirname "$0")"
mkdir -p target/generated-sources/r
args=(-S src/main/res)
pkgs=()
for aar in target/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.freepresets.lrpresetsforphotos
PROPS
