#!/usr/bin/env bash
# Runs in generate-sources (pom.xml). Unpacks the AARs that Maven copied to target/aar, putting their
# classes into target/classes, then compiles the app's resources with Debian's aapt into R.java and a
# resources APK, and tells Robolectric where that APK and the manifest are.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aar="$target/aar"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

for f in "$aar"/*.aar; do
    d="${f%.aar}"
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$target/classes" && jar xf "$j"); fi
    done
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" \
    -S "$aar/com.android.support.appcompat-v7/res" \
    -S "$aar/com.android.support.support-compat/res" \
    -S "$aar/com.android.support.coordinatorlayout/res" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=mega.inventarios
PROPS
