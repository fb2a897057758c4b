#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar: its classes.jar goes into target/classes (the
# compile and test class path), its res/ is linked with the app's resources by aapt into R classes.
set -euo pipefail
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
res=()
# every package whose R the code imports, or reads unqualified in its own package
pkgs=$( (grep -rhoE '^import [A-Za-z0-9_.]+\.R;?$' src/main/java stubs 2>/dev/null | sed -E 's/^import (.*)\.R;?$/\1/'
  for f in $(grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' src/main/java stubs 2>/dev/null); do
    grep -qE '^import [A-Za-z0-9_.]+\.R;?$' "$f" || sed -nE 's/^package ([A-Za-z0-9_.]+);?.*/\1/p' "$f" | head -1
  done; echo com.peltelin.driver) | sort -u | paste -sd: -)
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  # Kotlin's module file lets the compiler find the AAR's top-level functions (core-ktx's isGone, ...)
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
