#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (v1), run by Maven in generate-sources:
# unpacks every AAR that Maven copied to target/aars, puts their classes into target/classes, rewrites the two
# aapt2-only forms in the AARs' values, and writes R.java for com.wellelor and each library
# package plus target/wellelor.ap_, which Robolectric reads.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
classes=target/classes
gen=target/generated-sources/r
mkdir -p "$classes" "$gen"
res=(-S src/main/res)
packages=(androidx.media)
for file in target/aars/*.aar; do
    aar=${file%.aar}/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes"
    done
    [ -d "$aar"res ] || continue
    find "$aar"res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' {} +
    res+=(-S "$aar"res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
done
rm -rf "$classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/wellelor.ap_
