#!/usr/bin/env bash
# Build step for the Android libraries, run by Maven in generate-sources (see pom.xml).
#   prepare: packs the androidx.lifecycle / androidx.arch.core classes into target/arch.jar, which jarjar
#            renames back to the android.arch names that support 28 uses.
#   finish:  unpacks every AAR's classes (and the renamed jar) into target/classes, then runs aapt over
#            src/main/res and every AAR's res: R.java for the app and each AAR package, and the resource
#            apk that Robolectric loads.
set -eu
cd "$(dirname "$0")/.."
t=target
case "$1" in
prepare)
  rm -rf "$t/arch-classes" && mkdir -p "$t/arch-classes"
  for f in "$t"/arch/*; do
    case "$f" in
      *.aar) unzip -q -o -p "$f" classes.jar > "$t/arch-tmp.jar"; unzip -q -o "$t/arch-tmp.jar" -d "$t/arch-classes" ;;
      *.jar) unzip -q -o "$f" -d "$t/arch-classes" ;;
    esac
  done
  rm -f "$t/arch.jar" "$t/arch-tmp.jar"
  (cd "$t/arch-classes" && zip -q -r ../arch.jar .)
  ;;
finish)
  mkdir -p "$t/classes" "$t/generated-sources/r"
  unzip -q -o "$t/arch-renamed.jar" -d "$t/classes"
  res=() pkgs=com.ringtone.app
  for f in "$t"/aar/*.aar; do
    d="$t/aar-unpacked/$(basename "$f" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$t/classes"; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  done
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
  ;;
esac
