#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied into target/aar: their classes go on the
# class path, their resources are linked with the app's by aapt, which writes R and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/target"
S=()
P=""
for aar in aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir="exploded/$(basename "$aar" .aar)"
    classes=classes
    [ "$scope" = test ] && classes=test-classes
    mkdir -p "$dir" "$classes"
    (cd "$dir" && jar xf "../../$aar")
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "../$dir/classes.jar")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        S+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        P="${P:+$P:}$pkg"
    fi
done
rm -rf classes/META-INF test-classes/META-INF
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${S[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" \
    -J generated-sources/r -F resources.ap_
