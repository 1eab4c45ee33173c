#!/bin/bash
# Collects the resources of every resolved AAR and runs aapt over them and the app's own.
set -e
M2=${M2:-~/.m2/repository}
rm -rf target/ares target/generated-sources/r; mkdir -p target/ares target/generated-sources/r
PKGS=""
SARGS=""
for l in $(grep -oE '[a-zA-Z0-9_.\-]+:[a-zA-Z0-9_.\-]+:(jar|aar):[a-zA-Z0-9_.\-]+' target/deps.txt | sort -u); do
  IFS=: read g a t v <<< "$l"
  aar=$M2/${g//.//}/$a/$v/$a-$v.aar
  [ -f "$aar" ] || continue
  d=target/ares/$a-$v
  [ -d $d ] && continue
  mkdir -p $d; (cd $d && unzip -q -o $aar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  PKGS="$PKGS:$pkg"
  if [ -d $d/res ]; then SARGS="$SARGS -S $d/res"; fi
done
find target/ares -path '*/values*' -name '*.xml' | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"/d'
find target/ares -name '*.xml' | xargs -r sed -i -E 's# android:lStar="[^"]*"##g'
# aapt 1 knows the framework of API 29: attributes of later APIs are left out of its copy of the manifest.
mkdir -p target/aapt; sed -E 's# android:dataExtractionRules="[^"]*"##' src/main/AndroidManifest.xml > target/aapt/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --non-constant-id -M target/aapt/AndroidManifest.xml -S src/main/res $SARGS \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ --extra-packages ${PKGS#:}
