#!/bin/bash
# Everything a clean machine needs before `mvn test`: Debian's aapt and framework-res, the Compose
# compiler plugin, the AARs' classes in the local repository, and R classes made by aapt from the
# app's and the AARs' resources. Idempotent: does nothing when pom.xml and the resources are unchanged.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq || true
  $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi
# The download server stand-in's key, self-signed for downloads.example; the test JVM trusts it (pom.xml's argLine).
[ -f target/downloads.p12 ] || { mkdir -p target; keytool -genkeypair -keystore target/downloads.p12 -storetype PKCS12 -storepass pidgey-test \
  -alias downloads -keyalg RSA -validity 3650 -dname CN=downloads.example -ext SAN=dns:downloads.example; }
stamp=$(cat pom.xml tools/aars.py tools/res.sh src/main/AndroidManifest.xml | sha1sum | cut -c1-40)-$(find src/main/res -type f | sort | xargs sha1sum | sha1sum | cut -c1-40)
if [ -f target/prepared.stamp ] && [ "$(cat target/prepared.stamp)" = "$stamp" ] && [ -d target/generated-sources/r ]; then
  echo "prepare: up to date"; exit 0
fi
mkdir -p target/assets
M2=$(mvn -B -q -Dstyle.color=never help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | sed "s/\x1b\[[0-9;]*m//g" || true); [ -d "$M2" ] || M2=~/.m2/repository
KV=2.0.21
[ -f "$M2/org/jetbrains/kotlin/kotlin-compose-compiler-plugin/$KV/kotlin-compose-compiler-plugin-$KV.jar" ] ||
  mvn -B -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compose-compiler-plugin:$KV
python3 tools/aars.py
mvn -B -q -Dstyle.color=never dependency:list -DincludeScope=test -DoutputFile=target/deps.txt
M2="$M2" bash tools/res.sh
# The app's own R.java is first-commit code (src/main/java); aapt's copy of it is not compiled.
rm -f target/generated-sources/r/pl/cytevex/app/R.java
echo "$stamp" > target/prepared.stamp
echo "prepare: done"
