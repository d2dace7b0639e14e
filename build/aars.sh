#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links every res/ folder into R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars/x $T/generated-sources/r
mkdir -p $T/aars/x $T/classes $T/test-aars $T/test-classes/com/android/tools $T/generated-sources/r
RES=() PKGS=()
for a in $T/aars/all/*.aar; do
  n=$(basename "$a" .aar); d=$T/aars/x/$n
  unzip -q -o "$a" -d "$d"
  if [ -f "$T/aars/main/$n.aar" ]; then out=$T/classes; else out=$T/test-aars; fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
  if [ "$out" = "$T/classes" ]; then
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
