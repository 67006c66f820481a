#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res for aapt) and runs Debian's aapt v1 once:
# R.java for the app and each AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
basedir=$1; out=$2; fw=${3:-/usr/share/android-framework-res/framework-res.apk}
more_pkgs=${4:-}   # colon-separated extra R packages
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
explode() { # $1 = aar file -> prints its unpacked dir
  local d="$out/aar/$(basename "$1" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
    if [ -d "$d/res" ]; then   # aapt2-only <id name="x"/> -> aapt v1 form
      find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$d/.done"
  fi
  echo "$d"
}
unjar() { local j; for j in "$1/classes.jar" "$1"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done; }
res_args=(); pkgs=()
main_list=$(aars "$out/aar-main.cp")
for a in $main_list; do
  d=$(explode "$a"); unjar "$d" "$out/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/.*package="\(.*\)"/\1/')
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
for a in $(aars "$out/aar-test.cp"); do
  if grep -qxF "$a" <<<"$main_list"; then continue; fi
  unjar "$(explode "$a")" "$out/test-classes"
done
app_res=(); if [ -d "$basedir/src/main/res" ]; then app_res=(-S "$basedir/src/main/res"); fi
assets=(); if [ -d "$basedir/src/main/assets" ]; then assets=(-A "$basedir/src/main/assets"); fi
if [ -n "$more_pkgs" ]; then pkgs+=("$more_pkgs"); fi
extra=(); if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$basedir/src/main/AndroidManifest.xml" -I "$fw" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
