#!/usr/bin/env bash
# Runs in generate-sources. Needs: unzip, Debian aapt (v1), framework-res.apk.
#  1. unpack every copied .aar (target/aars/{main,all}-files) to target/aars/x/<file>/
#  2. classes.jar + libs/*.jar: main aars -> target/classes, test-only aars -> target/test-classes
#  3. aapt: app res + all aar res -> R.java (app + --extra-packages) and target/resources.ap_
#  4. test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$1; T=$2; FW=$3
A=$T/aars; X=$A/x
STAMP=$A/.prep-stamp
if [[ -f $STAMP && -z $(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$A/main-files" "$A/all-files" "$BASE/scripts" -newer "$STAMP" -print -quit) ]]; then
  echo "android-prep: up to date"; exit 0
fi
mkdir -p "$X" "$T/classes" "$T/test-classes"
for f in "$A"/all-files/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n
  if [[ ! -d $d ]]; then
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    # aapt v1 workarounds for library resources (aapt2-era files):
    #  - <id name="x"/> is aapt2-only syntax -> <item type="id" name="x"/>
    #  - android:lStar (API 31) does not exist in the API 29 framework-res.apk -> drop the styleable attr
    if [[ -d $d/res ]]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    fi
  fi
  if [[ -f $A/main-files/$n.aar ]]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $j ]] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
done

RES_ARGS=(); PKGS=()
for d in "$X"/*/; do
  d=${d%/}
  if [[ -d $d/res && -n $(ls -A "$d/res") ]]; then RES_ARGS+=(-S "$d/res"); fi
  if [[ -s $d/R.txt || ( -d $d/res && -n $(ls -A "$d/res") ) ]]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [[ -n $p && $p != com.calvavel.gameqr ]] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/merged-assets"
CMD=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$BASE/src/main/AndroidManifest.xml"
     -S "$BASE/src/main/res" "${RES_ARGS[@]}"
     -I "$FW"
     -J "$T/generated-sources/r"
     --extra-packages "$EXTRA"
     -F "$T/resources.ap_")
printf '%q ' "${CMD[@]}" > "$T/aapt-command.txt"; echo >> "$T/aapt-command.txt"
"${CMD[@]}"

mkdir -p "$T/generated-test-resources/robolectric/com/android/tools"
cat > "$T/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$T/merged-assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.calvavel.gameqr
PROPS
touch "$STAMP"
echo "android-prep: $(ls "$X" | wc -l) aars, ${#PKGS[@]} R packages"
