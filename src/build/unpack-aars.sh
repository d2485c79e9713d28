#!/usr/bin/env bash
# Unpacks each AAR of $1 into $2/<name>/ and rewrites the aapt2-only resource syntax that Debian's aapt (v1) refuses.
set -euo pipefail
src=$1; dst=$2
mkdir -p "$dst"
for aar in "$src"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); out="$dst/$name"
  [ -d "$out" ] && [ "$out" -nt "$aar" ] && continue
  rm -rf "$out"; mkdir -p "$out"
  (cd "$out" && jar xf "$aar")
  [ -d "$out/res" ] || continue
  # <id name="x"/> -> <item type="id" name="x"/>
  find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
  # format= on <attr name="android:*"> inside styleables
  find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
  # forward @id/ references outside values
  find "$out/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  touch "$out"
done
