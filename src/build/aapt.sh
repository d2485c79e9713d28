#!/usr/bin/env bash
# Packages the app's res with every AAR's res (Debian's aapt v1) into target/app-resources.apk and the app's R.
# Library packages get a small R whose nested classes extend the app's, so one merged R serves them all.
set -euo pipefail
base=$1; pkg=$2; framework=$3
target="$base/target"; gen="$target/generated-sources/aapt"
stamp="$target/app-resources.apk"
if [ -f "$stamp" ] && [ -d "$gen" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$target/aars" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0  # resources unchanged since the last run
fi
rm -rf "$gen"; mkdir -p "$gen"
order=(material appcompat appcompat-resources)
dirs=(-S "$base/src/main/res")
for n in "${order[@]}"; do [ -d "$target/aars/$n/res" ] && dirs+=(-S "$target/aars/$n/res"); done
for d in "$target"/aars/*/; do
  n=$(basename "$d")
  case " ${order[*]} core " in *" $n "*) continue;; esac
  [ -d "$d/res" ] && dirs+=(-S "$d/res")
done
[ -d "$target/aars/core/res" ] && dirs+=(-S "$target/aars/core/res")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${dirs[@]}" "${assets[@]}" -I "$framework" -J "$gen" --custom-package "$pkg" -F "$target/app-resources.apk"
rjava="$gen/${pkg//.//}/R.java"
sed -i 's/public static final class/public static class/' "$rjava"
classes=$(grep -oE 'public static class [a-z_]+' "$rjava" | awk '{print $4}')
for d in "$target"/aars/*/; do
  [ -s "$d/R.txt" ] || continue
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$lib" ] && [ "$lib" != "$pkg" ] || continue
  out="$gen/${lib//.//}"; mkdir -p "$out"
  { echo "package $lib;"; echo "public final class R {"
    for c in $classes; do echo "  public static class $c extends $pkg.R.$c {}"; done
    echo "}"; } > "$out/R.java"
done
