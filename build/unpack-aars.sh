#!/bin/bash
# Maven puts no AAR on a class path: this unpacks each AAR that maven-dependency-plugin copied into
# target/aars (target/test-aars for test-only ones), puts its classes into target/classes
# (target/test-classes), and links the app's resources with aapt into R.java and target/resources.ap_.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-unpacked
RES_ARGS=()
PKGS=()
unpack() { # aar, classes dir
  local name d
  name=$(basename "$1" .aar)
  d=$T/aar-unpacked/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$1" -d "$d"
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  if [ "$2" = "$T/classes" ]; then
    [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  fi
  return 0
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${RES_ARGS[@]}" \
  -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_
# Robolectric reads this instead of the Android Gradle plugin's output
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.drasavik.videodownforfb
PROPS
