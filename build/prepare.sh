#!/usr/bin/env bash
# Runs at generate-sources: copies src/main/java less the excluded files to target/src-main, unpacks
# the AARs that copy-dependencies left in target/aars (classes into target/classes), and has aapt
# make R (for this module's two packages and every AAR's) and the resource APK Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/src-main" && mkdir -p "$t/src-main" && cp -al "$base/src/main/java/." "$t/src-main/"
while read -r f; do [ -n "$f" ] && rm -f "$t/src-main/$f"; done <<< "$(echo "${EXCLUDED_SOURCES:-}" | tr -s ' \t' '\n\n')"
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'; done
  fi
  # androidx.core repeats support-compat's attributes in another format: its R comes from theirs.
  [[ $n != androidx.* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s:' com.f100.android "${pkgs[@]}"); extra=${extra%:}
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$t/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$t/resources.ap_"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.f100.housedetail
P
