#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that the dependency plugin copied to
# target/aar/{main,test}, puts their classes on the class paths (main: target/classes; test only:
# target/aar-classes/test, which surefire adds), and runs Debian's aapt over the app's res merged
# with the AARs' res: R for the app and the libraries that need one, and the resource APK that
# Robolectric reads, named in com/android/tools/test_config.properties.
set -euo pipefail
t=target
for kind in main test; do
  for aar in $t/aar/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$kind/$name
    [ "$kind" = test ] && [ -e "$t/aar/main/$name.aar" ] && continue
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out=$t/classes; [ "$kind" = test ] && out=$t/aar-classes/test
    mkdir -p "$out"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  done
done
res=()
for d in $t/aar/main/*/res; do res+=(-S "$d"); done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.facebook.shimmer \
  -J $t/generated-sources/r -F $t/resources.ap_
cfg=$t/test-classes/com/android/tools
mkdir -p $cfg
base=$(pwd)
cat > $cfg/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$t/resources.ap_
android_custom_package=iscon.dev.lovelocketphotoframe
PROPS
