#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Turns the AARs that maven-dependency-plugin
# copied to target/aar/{main,test} into what kotlinc/javac/surefire/Robolectric can use:
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (app AARs) / target/test-classes (test AARs)
#  2. aapt (Debian, v1): R.java for the app + every library that has an R.txt -> target/generated-sources/r,
#     and the compiled resource table of app + library res -> target/resources.ap_
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric
# usage: android-prep.sh BASEDIR TARGETDIR ANDROID_ALL_JAR
set -euo pipefail
shopt -s nullglob
base=$1 target=$2 android_all=$3
framework=/usr/share/android-framework-res/framework-res.apk      # API 29 (Debian android-framework-res)
command -v aapt >/dev/null && [ -f $framework ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
work=$target/aar/unpacked gen=$target/generated-sources/r
rm -rf "$work" "$gen" "$target/resources.ap_"; mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=() pkgs=()
for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    d=$work/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi; done
    if [ -n "$(find "$d/res" -type f 2>/dev/null)" ]; then
      # aapt v1 does not know aapt2's <id name="x"/> shorthand
      find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' {} +
      res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  done
done
# Framework attrs newer than API 29 (e.g. android:lStar, API 31) that the libraries reference: give aapt a
# tiny extra "android" package declaring them with their real public ids, read from android-all's android.R$attr.
fw=$work/fwext; mkdir -p "$fw/res/values"
aapt dump resources $framework | sed -n 's|.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*|\1|p' | sort -u > "$fw/have.txt"
grep -rhoE 'name="android:[A-Za-z0-9_]+"|\?android:(attr/)?[A-Za-z0-9_]+' "$base/src/main/res" "$work"/*/res 2>/dev/null \
  | sed -E 's/.*android:(attr\/)?//; s/"//' | sort -u | comm -23 - "$fw/have.txt" > "$fw/missing.txt" || true
javap -cp "$android_all" -constants 'android.R$attr' > "$fw/R_attr.txt"
{ echo '<resources>'
  while read -r a; do
    id=$(sed -n "s/.* int $a = \([0-9]*\);/\1/p" "$fw/R_attr.txt")
    [ -n "$id" ] && printf '  <attr name="%s"/><public type="attr" name="%s" id="0x%08x"/>\n' "$a" "$a" "$id"
  done < "$fw/missing.txt"
  echo '</resources>'; } > "$fw/res/values/public.xml"
echo '<manifest package="android"/>' > "$fw/AndroidManifest.xml"
aapt package -f -x -M "$fw/AndroidManifest.xml" -S "$fw/res" -F "$fw/fwext.apk"
echo "android-prep: $(ls "$target"/aar/main/*.aar | wc -l) app AARs, $(ls "$target"/aar/test/*.aar | wc -l) test AARs, R for ${#pkgs[@]} libraries, backfilled attrs: $(tr '\n' ' ' < "$fw/missing.txt")"
# Robolectric's manifest: the app's, plus the ComponentActivity that ui-test-manifest would merge in for createComposeRule
mkdir -p "$target/manifest"
sed 's|</application>|    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>|' \
  "$base/src/main/AndroidManifest.xml" > "$target/manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 35 \
  -M "$target/manifest/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I $framework -I "$fw/fwext.apk" -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$target/resources.ap_" 2>&1 | { grep -v '^ResourceType W' || true; }
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/manifest/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
PROPS
