#!/usr/bin/env bash
# Build step (generate-sources): puts the unpacked AARs' classes on the class path, links the app's and the
# libraries' resources with aapt (R with constant ids, target/resources.ap_), and writes Robolectric's test_config.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/generated-test-resources/com/android/tools src/main/res src/main/assets
res=(); pkgs=()
for f in $T/aar-files/*.aar; do  # unpack each AAR once
  d=$T/aars/$(basename "$f" .aar); [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
for d in $T/aars/*/; do
  [ "$(basename "$d")" = monitor ] && continue
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.classes-done" ]; then
    (cd $T/classes && unzip -qo "../../$d/classes.jar") && touch "$d/.classes-done"
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
m=$T/aars/monitor
if [ -f $m/classes.jar ] && [ ! -f $m/.classes-done ]; then
  (cd $T/test-classes && unzip -qo ../../$m/classes.jar) && touch $m/.classes-done
fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.belvovia.ragsxxxapp
PROPS
