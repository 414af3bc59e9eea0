#!/usr/bin/env bash
# Unpacks the AARs Maven copied, then runs Debian's aapt on the app's and the AARs' resources:
# R.java for the app and each AAR package, and target/resources.ap_ for Robolectric.
# Usage: android-res.sh BASEDIR TARGETDIR APP_PACKAGE AAPT FRAMEWORK_RES_APK
set -euo pipefail
base=$1; target=$2; pkg=$3; aapt=$4; fwres=$5
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes"

unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

# 1. unpack AARs; classes go to target/classes (main) and target/test-classes (test)
for kind in main test; do
  dir=$target/aar-files/$kind
  [ -d "$dir" ] || continue
  list=$(cd "$dir" && ls *.aar 2>/dev/null | sort | md5sum | cut -d' ' -f1)
  stamp=$aars/$kind.stamp
  if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && [ -d "$target/classes/androidx" -o "$kind" = test ]; then continue; fi
  out=$target/classes; [ "$kind" = test ] && out=$target/test-classes
  rm -rf "$aars/$kind"; mkdir -p "$aars/$kind"
  for f in "$dir"/*.aar; do
    name=$(basename "$f" .aar)
    mkdir -p "$aars/$kind/$name"
    unz "$f" "$aars/$kind/$name"
    for j in "$aars/$kind/$name/classes.jar" "$aars/$kind/$name"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$out"
    done
  done
  rm -rf "$out/META-INF"
  echo "$list" > "$stamp"
done

# 2. library resources, with aapt2-only syntax turned into aapt 1's
rm -rf "$aars/res"; mkdir -p "$aars/res"
sdirs=(); pkgs=()
for d in "$aars"/main/*/; do
  name=$(basename "$d")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$aars/res/$name"
  find "$aars/res/$name" -name '*.xml' -path '*/values*' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$aars/res/$name" -name '*.xml' \( -path '*/layout*' -o -path '*/xml*' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
  n=$(wc -l < "$d/R.txt" 2>/dev/null || echo 0)
  sdirs+=("$n $aars/res/$name")
done
ordered=$(printf '%s\n' "${sdirs[@]}" | sort -rn | cut -d' ' -f2-)

# 3. assets: the AARs', then the app's (the app wins)
rm -rf "$target/merged-assets"; mkdir -p "$target/merged-assets"
for d in "$aars"/main/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$target/merged-assets/"; done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets"/. "$target/merged-assets/"

# 4. aapt
tmp=$target/aapt-tmp; rm -rf "$tmp"; mkdir -p "$tmp/gen"
args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fwres")
[ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
while IFS= read -r s; do [ -n "$s" ] && args+=(-S "$s"); done <<< "$ordered"
args+=(-A "$target/merged-assets" -J "$tmp/gen" -F "$tmp/resources.ap_")
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$pkg" | sort -u | paste -sd: -)
[ -n "$extra" ] && args+=(--extra-packages "$extra")
"$aapt" "${args[@]}"

# 5. copy into place only what changed
gen=$target/generated-sources/aapt
(cd "$tmp/gen" && find . -name R.java) | while read -r f; do
  mkdir -p "$gen/$(dirname "$f")"
  cmp -s "$tmp/gen/$f" "$gen/$f" || cp "$tmp/gen/$f" "$gen/$f"
done
cmp -s "$tmp/resources.ap_" "$target/resources.ap_" || cp "$tmp/resources.ap_" "$target/resources.ap_"
