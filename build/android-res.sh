#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Inputs: target/aars/{main,all}/*.aar (dependency:copy-dependencies).
#  1. explodes each AAR into target/aar-exploded/<name>/ and patches its res/ for aapt v1
#  2. copies classes.jar (+ libs/*.jar) contents into target/classes (compile/runtime-scope AARs)
#     or target/test-classes (test-scope-only AARs, e.g. androidx.test:monitor)  => on Maven's class paths
#  3. aapt v1 compiles app res + every AAR's res into target/resources.ap_, the app's R.java and target/R.txt;
#     lib-r.pl then writes one R.java per library package (names from the AAR's R.txt, ids from target/R.txt)
#  4. writes target/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail

: "${APP_PACKAGE:?}" "${BASEDIR:?}" "${TARGET:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

AARS=$TARGET/aars/all          # every AAR (compile, runtime, test scope)
MAIN_AARS=$TARGET/aars/main    # compile + runtime scope only
EXPLODED=$TARGET/aar-exploded
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
TESTCFG_DIR=$TARGET/generated-test-resources/robolectric/com/android/tools

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qq -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# aapt v1 (Android 10) cannot read two things that AAPT2-built AARs contain:
#  - <id name="x"/> in values files            -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> inside declare-styleable ("already defined") -> drop the format
fix_values_for_aapt1() {
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]*)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]*)"\s+format="[^"]*"}{<attr name="$1"}g;'
  #  - forward references "@id/x" before the "@+id/x" that declares it (AAPT2 allows it, aapt v1 does not):
  #    declare every @+id of the library up front in values/aapt1-ids.xml
  local ids declared
  declared=$(cat "$1"/values*/*.xml 2>/dev/null | perl -ne 'while (/<item\b[^>]*>/g) { my $t=$&; print "$1\n" if $t =~ /type="id"/ && $t =~ /name="([^"]*)"/ }' | sort -u || true)
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$1" --include='*.xml' | cut -d/ -f2 | sort -u | comm -23 - <(echo "$declared") || true)
  if [ -n "$ids" ]; then
    mkdir -p "$1/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done
      echo '</resources>'; } > "$1/values/aapt1-ids.xml"
  fi
}

mkdir -p "$EXPLODED" "$CLASSES" "$TEST_CLASSES" "$GEN" "$TESTCFG_DIR"
res_args=()
pkgs=()
lib_rtxt=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  stamp=$dir/.exploded
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    rm -rf "$dir"
    extract "$aar" "$dir"
    [ -d "$dir/res" ] && fix_values_for_aapt1 "$dir/res"
    touch "$stamp"
  fi
  dest=$CLASSES; [ -f "$MAIN_AARS/$name.aar" ] || dest=$TEST_CLASSES   # test-scope-only AAR
  cstamp=$dest/.aar-$name
  if [ ! -f "$cstamp" ] || [ "$stamp" -nt "$cstamp" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$dest"
    done
    rm -f "$dest/module-info.class"
    touch "$cstamp"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # library package + its R.txt (names only) -> R class generated after aapt (lib-r.pl)
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -s "$dir/R.txt" ]; then
    pkgs+=("$pkg"); lib_rtxt+=("$dir/R.txt")
  fi
done

# only re-run aapt when something changed
newest=$(find "$MANIFEST" "$APP_RES" "$APP_ASSETS" "$AARS" -newer "$APK" 2>/dev/null | head -1 || true)
if [ ! -f "$APK" ] || [ -n "$newest" ] || [ ! -f "$GEN/${APP_PACKAGE//.//}/R.java" ]; then
  rm -rf "$GEN" "$TARGET/lib-r"; mkdir -p "$GEN" "$TARGET/lib-r"
  asset_args=()
  [ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")
  set -x
  "$AAPT" package -f -m --auto-add-overlay \
    -M "$MANIFEST" \
    -I "$FRAMEWORK_RES" \
    -S "$APP_RES" "${res_args[@]}" \
    "${asset_args[@]}" \
    -J "$GEN" \
    --output-text-symbols "$TARGET" \
    ${LIB_R_EXTRA_PACKAGES:+--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"} \
    -F "$APK"
  { set +x; } 2>/dev/null
  # R classes for the library packages, holding only each library's own names, with the app's final ids
  # (LIB_R_EXTRA_PACKAGES=1: let aapt write them instead, each a full copy of every id: 24 x 9k fields, javac +10 s)
  [ -n "${LIB_R_EXTRA_PACKAGES:-}" ] && rm -rf "$TARGET/lib-r" && mkdir -p "$TARGET/lib-r" && pkgs=()
  for i in "${!pkgs[@]}"; do
    cat "${lib_rtxt[$i]}" >> "$TARGET/lib-r/${pkgs[$i]}.txt"
  done
  # this tree's own library packages (com.solrera.library, com.solrera.libhikvision, com.cymevel.weigetlib):
  # the names their sources use, listed in build/lib-r/, from the same resource table
  cp "$BASEDIR"/build/lib-r/*.txt "$TARGET/lib-r/"
  for f in "$TARGET"/lib-r/*.txt; do
    [ -f "$f" ] || continue
    sort -u -o "$f" "$f"
    perl "$BASEDIR/build/lib-r.pl" "$TARGET/R.txt" "$GEN" "$(basename "$f" .txt)" "$f"
  done
  rm -rf "$TARGET/lib-r"
fi

cat > "$TESTCFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_merged_assets=$APP_ASSETS
android_custom_package=$APP_PACKAGE
EOF
echo "android-res: R for $APP_PACKAGE + ${#pkgs[@]} library packages: ${pkgs[*]}"
