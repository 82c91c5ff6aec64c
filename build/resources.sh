#!/bin/bash
# Resource step of the Maven build: puts each AAR's classes on the class path (target/classes),
# makes R.java for the app and every library package with resources, the .ap_ Robolectric loads,
# and the test_config.properties that points Robolectric at them.
set -e
T=target
A=$T/aars
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $A $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aar/*.aar; do
    n=$(basename "$f" .aar)
    [ -d "$A/$n" ] || unzip -qo "$f" -d "$A/$n"
done
S=""
P=""
for d in $A/*/; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    done
    [ -d "$d/res" ] && S="$S -S $d/res"
    if [ -s "$d/R.txt" ]; then
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S $ASSETS \
    --auto-add-overlay --extra-packages "${P#:}" -I $FW -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.example.vista3d\n' \
    "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
