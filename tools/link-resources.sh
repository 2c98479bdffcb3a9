#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (and target/test-aars), puts their classes on
# the class path (target/classes, target/test-aar-classes), and links the app's resources with
# theirs through Debian's aapt: R for the app and for each library package, and target/resources.ap_.
set -euo pipefail
exec </dev/null # standard input stays for the start command
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
mkdir -p target/classes target/test-aar-classes "$gen"

unpack() { # $1 = aar, $2 = where its classes go
  local dir="${1%.aar}"
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -qo "$dir/classes.jar" -d "$dir/classes"
      python3 tools/jetify.py "$dir/classes" # for AARs built against android.support
    fi
  fi
  [ -d "$dir/classes" ] && cp -r "$dir/classes/." "$2"
  return 0
}

res=(); pkgs=()
for aar in target/aars/*.aar; do
  unpack "$aar" target/classes
  dir="${aar%.aar}"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in target/test-aars/*.aar; do # the test class path's own AARs (androidx.test)
  [ -e "target/aars/${aar##*/}" ] || unpack "$aar" target/test-aar-classes
done

mkdir -p src/main/assets
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F target/resources.ap_
