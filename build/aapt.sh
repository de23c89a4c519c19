#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied into target/aars, puts their classes on the class
# paths, and compiles the app's resources with theirs into R and target/resources.ap_ (aapt v1).
set -euo pipefail
base="$1"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=()
for scope in compile test; do
    [ -d "$target/aars/$scope" ] || continue
    for aar in "$target/aars/$scope"/*.aar; do
        dir="$target/aar-unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        classes="$target/classes"
        [ "$scope" = test ] && classes="$target/test-classes"
        mkdir -p "$classes"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        [ "$scope" = compile ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
        fi
    done
done
mkdir -p "$target/generated-sources/r"
extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)")
fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${res_args[@]}" -A "$base/src/main/assets" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" "${extra[@]}"
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
