#!/usr/bin/env bash
# Android's build steps that Maven lacks, run by pom.xml before compiling: puts the classes of every AAR
# that Maven copied to target/aar onto the class path (target/classes), makes R for the app and for each
# library with resources, and the resource apk (with the assets) that Robolectric reads.
# Usage: android-resources.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r" "$t/ids"
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r" "$t/ids/values" "$t/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$t"/aar/*.aar; do
  dir="$t/aar-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # Kotlin needs the libraries' META-INF/*.kotlin_module: keep META-INF, less the manifests (below).
    unzip -q -o "$jar" -d "$t/classes"
  done
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -f "$t/classes/META-INF/MANIFEST.MF"

# aapt 1 can't resolve a forward @id reference inside a layout: declare every @+id beforehand.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$t/aar-x"/*/res 2>/dev/null | sed 's/@+id\///' | sort -u |
    sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$t/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -S "$t/ids" -A src/main/assets \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dorsaza.protector
PROPS
