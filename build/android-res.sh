#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes.jar into target/classes,
# res/ to aapt), then has aapt generate R and the resource package Robolectric loads.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/classes/com/android/tools"
res_args=() packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 knows ids only as <item type="id">
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework_res" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
root=$(pwd)
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.tordatia.appmanager.free
PROPS
