#!/bin/bash
# Unpacks the support library AARs into target/classes and builds R and the resource APK with aapt,
# then tells Robolectric where the manifest and the APK are.
set -e
cd "$(dirname "$0")"
pkg=com.melririo.pingermultimultipleping
rm -rf target/aar; mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools
IFS=: read -ra aars < target/aars.txt || true
res=(); pkgs=()
for aar in "${aars[@]}"; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=$pkg
END
