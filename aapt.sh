#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs copied to target/aar, puts their classes on the class
# path (androidx.test's on the tests' one), makes R for the app and every AAR package with aapt, and writes
# the resource apk and the config with which Robolectric loads the app.
set -eu
cd "$(dirname "$0")"
t=$PWD/target
res=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  case $aar in */androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  mkdir -p "$out"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$out"
  [ "$out" = "$t/classes" ] || continue
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=dorlalio.licker.dog
CONFIG
