#!/usr/bin/env bash
# Unpacks the support library's aars onto the class path and builds the resources with Debian's aapt.
# Run by Maven in generate-sources; $1 is the JDK's home (for its jar tool).
set -euo pipefail
cd "$(dirname "$0")"
JAR="$1/bin/jar"
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-x"
res_args=(-S src/main/res)
for lib in stubs/*/res; do res_args+=(-S "$lib"); done
packages="com.lyrebirdstudio.lyrebirdlibrary"
for dir in aars test-aars; do
  [ "$dir" = aars ] && out="$T/classes" || out="$T/test-classes"
  for aar in "$T/$dir"/*.aar; do
    [ -e "$aar" ] || continue
    x="$T/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$x"
    aar_path=$(realpath "$aar")
    (cd "$x" && "$JAR" xf "$aar_path")
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$jar" ] || continue
      jar_path=$(realpath "$jar")
      (cd "$out" && "$JAR" xf "$jar_path")
    done
    if [ "$dir" = aars ]; then
      [ -d "$x/res" ] && res_args+=(-S "$x/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
  done
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$packages"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor
PROPS
