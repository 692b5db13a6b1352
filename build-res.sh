#!/usr/bin/env bash
# Run by Maven (generate-sources) with the build directory as its argument. Unpacks the AARs that
# Maven copied into <build>/aars, puts their classes on the class path, and runs Debian's aapt over
# the app's and the AARs' resources: R sources for every package, and the resource package that
# Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
build="$1"
cd "$(dirname "$0")"
mkdir -p "$build/aar" "$build/classes" "$build/test-libs" "$build/test-classes/com/android/tools" "$build/generated-sources/r" "$build/tmp"

res=()
pkgs=()
for a in "$build"/aars/*.aar; do
    name=$(basename "$a" .aar)
    dir="$build/aar/$name"
    [ -d "$dir" ] || unzip -qo "$a" -d "$dir"
    # androidx.test comes with Robolectric: on the tests' class path only (surefire's
    # additionalClasspathElements), where surefire does not take its classes for tests.
    out="$build/classes"
    case "$name" in androidx.test*) out="$build/test-libs" ;; esac
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$build/generated-sources/r" -F "$build/brocode.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/brocode.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.branobex.brocode
PROPS
