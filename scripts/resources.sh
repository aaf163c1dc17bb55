#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $out/aar, puts their classes in $out/classes (the
# compile and test class path start there), then runs Debian's aapt over the app's res/ and the unpacked AARs' res/: makes the R classes
# (the app's and each library's) and the resource apk that Robolectric loads.
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
libres=$out/libres
rm -rf "$libres" "$out/generated-sources/r"
mkdir -p "$libres" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
dirs=() packages=()
mkdir -p "$out/classes"
for file in "$out"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$out/aar/$name
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar"; unzip -q -o "$file" -d "$aar"
    # androidx.test's monitor goes on the test class path alone (surefire's configuration)
    if [ "$name" != monitor ]; then
      for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out/classes"
      done
    fi
  fi
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  # Debian's aapt (v1) rejects three forms that newer tools write; rewrite the unpacked copy.
  cp -r "$aar/res" "$libres/$name"
  find "$libres/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  find "$libres/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  dirs+=(-S "$libres/$name")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${dirs[@]}" -A "$top/src/main/assets" \
  -I "$framework" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_resources=$top/src/main/res
android_merged_assets=$top/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.ixlano.sisterforlecturer
PROPS
