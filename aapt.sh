#!/bin/bash
# Unpacks the AARs (classes onto the class path, resources beside the app's) and compiles all resources:
# R classes for every package, and the resource apk that Robolectric loads.
set -e
t=target
res=""; pkgs=""
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  # unzip's 11: nothing to extract (support-v4's classes.jar is empty)
  if [ -f "$d/classes.jar" ]; then unzip -qqo "$d/classes.jar" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  $([ -d src/main/assets ] && echo -A src/main/assets) \
  --extra-packages "${pkgs#:}"
