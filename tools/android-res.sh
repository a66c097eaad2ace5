#!/usr/bin/env bash
# generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their classes on the
# class path (target/classes), and runs Debian's aapt over the app's res and the AARs' res to make
# every R class and the resource apk that Robolectric reads (through test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] || { unzip -qo "$f" -d "$d"; rm -f $T/classes/.aar-classes $T/aar/.fixed; }
done
[ -f $T/classes/.aar-classes ] || for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' -d $T/classes 2>&1 | grep -v 'caution: excluded' || true
done
touch $T/classes/.aar-classes
[ -f $T/aar/.fixed ] || { python3 tools/fixres.py $FRAMEWORK $T/aar/*/; touch $T/aar/.fixed; }
RES_ARGS=() EXTRA=""
for d in $T/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && EXTRA="$EXTRA${EXTRA:+:}$pkg"
  if [ -d "$d/res-aapt1" ] && [ -n "$(ls -A "$d/res-aapt1")" ]; then RES_ARGS+=(-S "$d/res-aapt1"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets") -I $FRAMEWORK --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=in.ralnolin.lovecyclesfree
PROPS
