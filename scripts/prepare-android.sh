#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of every AAR onto the class path (target/classes),
# makes R with Debian's aapt from res/ and the AARs' res, and writes Robolectric's resource file.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
manifest=src/main/AndroidManifest.xml
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [[ ! -d $dir || $aar -nt $dir ]]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do [[ -f $jar ]] && unzip -q -o "$jar" -d "$target/classes"; done
    touch "$dir"
  fi
  [[ -d $dir/res && -n $(ls -A "$dir/res") ]] && res_args+=(-S "$dir/res")
  if [[ -s $dir/R.txt ]]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=()
((${#packages[@]})) && extra=(--extra-packages "$(printf "%s\n" "${packages[@]}" | sort -u | paste -sd:)")
aapt package -f -m --auto-add-overlay -M "$manifest" -S src/main/res "${res_args[@]}" "${extra[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$target/resources.ap_
android_merged_manifest=$root/$manifest
android_custom_package=com.lc.yuexiang
PROPS
