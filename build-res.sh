#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs, links all resources with aapt2 into R classes and the
# resource package Robolectric loads, and generates the view bindings from the layouts.
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk
for f in $T/aar/*.aar $T/aar-test/*.aar; do [ -f "$f" ] || continue; d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; done
mkdir -p $T/classes $T/test-classes
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
for j in $T/aar-test/*/classes.jar $T/aar-test/*/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/test-classes; fi; done
C=$T/res-flat; rm -rf $C; mkdir -p $C; R=(); PKGS=(com.tencent.liteav.demo.play)
for f in $T/aar/*.aar; do d=${f%.aar}; n=$(basename "$d")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt2 compile --dir "$d/res" -o $C/$n.zip; R+=(-R $C/$n.zip); fi
done
aapt2 compile --dir src/main/res -o $C/app.zip
# fw-ext: the API-31 attr android:lStar, missing from the API-29 framework-res.apk
X=$T/fw-ext; rm -rf $X; mkdir -p $X/res/values
echo '<manifest package="android"/>' > $X/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/></resources>' > $X/res/values/attrs.xml
echo '<resources><public type="attr" name="lStar" id="0x0101063b"/></resources>' > $X/res/values/public.xml
aapt package -f -x -M $X/AndroidManifest.xml -S $X/res -F $X/fw-ext.apk 2>&1 | { grep -v "ResourceType W" || true; }
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
G=$T/generated-sources; rm -rf $G/r $G/bindings $T/app.ap_; mkdir -p $G/r
aapt2 link -o $T/app.ap_ --manifest src/main/AndroidManifest.xml \
  -I $FW -I $X/fw-ext.apk --auto-add-overlay "${R[@]}" -R $C/app.zip \
  --java $G/r --extra-packages "$EXTRA"
# src/main/java/androidx/fragment/R$drawable.java is that class already: drop the generated twin.
python3 - $G/r/androidx/fragment/R.java <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
open(p, 'w').write(re.sub(r'\n  public static final class drawable \{.*?\n  \}\n', '\n', s, flags=re.S))
PY
python3 gen-bindings.py src/main/res/layout src/main/java $G/bindings
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.mitedor.tifen
PROPS
