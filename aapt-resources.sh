#!/bin/bash
# Build step (run by Maven in generate-sources, after the AARs are copied to target/aars):
# unpacks each AAR's classes into target/classes and packs the app's and the AARs' resources
# with Debian's aapt into target/truthtracker.apk (read by Robolectric), writing R.java for the
# app and for every AAR package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aars-unpacked
rm -rf "$out"
mkdir -p "$out" target/classes target/generated-sources/r
res_args=()
packages=()
for aar in target/aars/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        # aapt1 does not know the <id name="..."/> form
        find "$dir/res" -name 'values*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$dir/res")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J target/generated-sources/r -F target/truthtracker.apk --extra-packages "$extra"
