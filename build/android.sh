#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run in generate-sources:
#  1. unpack each AAR in TARGET/aar; its classes go into TARGET/classes;
#  2. the content database is built from src/main/sql into TARGET/assets with src/main/assets
#     and a version.json that matches it;
#  3. aapt makes R (package com.bravonia.pro, plus each library's own R) and TARGET/resources.ap_
#     with those assets;
#  4. the native replacement of "native-lib" (stubs/native) is compiled into TARGET/native.
# Usage: android.sh BASEDIR TARGET
set -euo pipefail
base=$1
target=$2
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/assets" "$target/native"

# 1. AARs
pkgs=()
res=(-S "$base/src/main/res")
for f in "$aar"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$target/classes"
    done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done

# 2. assets and the content database
cp -r "$base/src/main/assets/." "$target/assets/"
if [ -d "$base/src/main/sql" ]; then
  ver=$(sed -n 's/^VERSION_OBB *= *//p' "$base/src/main/assets/version.properties" | tr -d '\r')
  db="$target/assets/WingedExplorer.$ver.db"
  rm -f "$db"
  cat "$base"/src/main/sql/*.sql | sqlite3 "$db"
  size=$(stat -c %s "$db")
  crc=$(python3 -c 'import sys, zlib; print("%X" % zlib.crc32(open(sys.argv[1], "rb").read()))' "$db")
  printf '{"DbSize": %s, "DbCRC": "%s"}\n' "$size" "$crc" > "$target/assets/version.json"
fi

# 3. R (the assets go into the resource APK, where Robolectric reads them)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" -A "$target/assets" \
  --custom-package com.bravonia.pro --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

# 4. native-lib
if [ -d "$base/stubs/native" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$target/native/libnative-lib.so" "$base"/stubs/native/*.c -lm
fi
