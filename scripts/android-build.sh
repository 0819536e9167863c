#!/usr/bin/env bash
# Android side of the Maven build, run by maven-antrun-plugin in generate-sources:
#  1. copies src/main/java to target/src-build, leaving out the files named in stay-out.txt;
#  2. merges the classes of the unpacked AARs (target/aar, target/test-aar) into the class dirs;
#  3. links the app's res/ with every AAR's res/ using Debian's aapt, writing R.java for the app,
#     for the app's other R packages and for each library, and the resource APK Robolectric reads;
#  4. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.torvino.littlehotelier.home:com.torvino.littlehotelier.payments:com.torvino.littlehotelier.reservation:com.torvino.littlehotelier.session:com.torvino.littlehotelier.settings:com.torvino.littlehotelier.torrovik"

# 1. sources
rm -rf "$T/src-build"
mkdir -p "$T/src-build"
cp -r src/main/java/. "$T/src-build/"
if [ -f stay-out.txt ]; then
  { grep -v '^\s*\(#\|$\)' stay-out.txt || true; } | sed 's/  .*//' | while read -r path; do
    rm -f "$T/src-build/${path#src/main/java/}"
  done
fi
if [ -d stubs/android ]; then cp -r stubs/android/. "$T/src-build/"; fi

# 2. library classes: the AARs that the dependency plugin copied to target/aar and target/test-aar
#    are unzipped to target/aars/<name>; their classes go into the class dirs
merge_classes() { # aar-files-dir class-dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  local stamp="$2/.aars" list
  list=$(ls -l "$1"/*.aar | awk '{print $5, $NF}')
  [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && return 0
  for f in "$1"/*.aar; do
    local d="$T/aars/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.MF' -d "$2"
    done
  done
  rm -rf "$T/aar-res"
  echo "$list" > "$stamp"
}
merge_classes "$T/aar" "$T/classes"
merge_classes "$T/test-aar" "$T/test-classes"

# 3. resources: aapt (v1) needs three plain rewrites of the libraries' res/
res_args=()
packages="$APP_PACKAGES"
for f in "$T"/aar/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  name=$(basename "$d")
  [ -d "$d/res" ] || continue
  out="$T/aar-res/$name"
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    cp -r "$d/res/." "$out/"
    find "$out" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    find "$out" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"\/>/<attr name="\1"\/>/g' \
      -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' {} +
  fi
  res_args+=(-S "$out")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
mkdir -p "$T/generated-sources/r" src/main/res
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$packages" \
  -F "$T/resources.ap_"

# 4. Robolectric's view of the build
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.torvino.littlehotelier
EOF
