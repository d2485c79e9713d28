#!/usr/bin/env bash
# Unpacks each AAR of $1 into $2/<name>/ and rewrites the aapt2-only resource syntax that Debian's aapt (v1) refuses.
# An AAR still built on the old support library is first rewritten to AndroidX by the jetifier jars in $3.
set -euo pipefail
src=$1; dst=$2; jetifier=${3:-}
mkdir -p "$dst"
for aar in "$src"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); out="$dst/$name"
  [ -d "$out" ] && [ "$out" -nt "$aar" ] && continue
  rm -rf "$out"; mkdir -p "$out"
  (cd "$out" && jar xf "$aar")
  if [ -n "$jetifier" ] && [ -f "$out/classes.jar" ] && [ "$(unzip -p "$out/classes.jar" | grep -ca 'android/support/')" != 0 ]; then
    java -cp "$(ls "$jetifier"/*.jar | tr '\n' :)" "$(dirname "$0")/Jetify.java" "$aar" "$out.aar" 2>/dev/null
    rm -rf "$out"; mkdir -p "$out"; (cd "$out" && jar xf "$out.aar"); rm -f "$out.aar"
  fi
  [ -d "$out/res" ] || continue
  # <id name="x"/> -> <item type="id" name="x"/>
  find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
  # format= on <attr name="android:*"> inside styleables
  find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
  # forward @id/ references outside values
  find "$out/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  touch "$out"
done
