#!/usr/bin/env bash
# Unpack the AARs copied by maven-dependency-plugin, put their classes on the class path (target/classes),
# compile src/main/res + every AAR's res/ with Debian's aapt against API 29 framework-res into
# target/resources.ap_, generate R.java for the AAR packages, keep the committed R.java files.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; gen=$target/generated-sources/r; classes=$target/classes
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$aars" "$gen"; mkdir -p "$aars" "$gen" "$classes" "$target/generated-test-resources/com/android/tools"
res=(-S "$base/src/main/res"); pkgs=()
# forget the AAR classes of the previous run (versions may have changed), then extract afresh
list=$target/aar-classes.txt
[ -f "$list" ] && (cd "$classes" && xargs -d '\n' rm -f < "$list")
: > "$list"
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar); unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -Z1 "$j" | grep -v -e '/$' -e '^META-INF/' >> "$list" || true
    unzip -qq -o "$j" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -d "$d/res" ]; then
    # aapt2-only syntax in AAR values -> aapt 1 syntax
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=#<item type="id" name=#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  # only libraries with symbols (R.txt) need an R class
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# stubs/res: the stand-ins' own placeholder art; the R classes that the app and stand-ins name
[ -d "$base/stubs/res" ] && res+=(-S "$base/stubs/res")
pkgs+=(com.lxj.xpopupext me.zhouzhuo.fifteenweatherview)
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -0 wav -0 mp3 -0 ogg \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
# the app package and the bottom-nav library keep their committed, hand-written R.java
rm -f "$gen/com/lornedex/wendu/R.java" "$gen/com/garrodex/bottom/library/R.java"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lornedex.wendu
PROPS
