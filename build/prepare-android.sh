#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the classpath, makes R and
# resources.ap_ with aapt v1 from the app's and the libraries' res, writes Robolectric's test
# config, builds native-lib for this machine's JVM and the TLS files of the stand-in server.
set -euo pipefail
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
T=$(realpath --relative-to=. "$2")
rm -rf $T/aars $T/res $T/generated-sources/r
mkdir -p $T/aars $T/res $T/classes $T/generated-sources/r $T/native $T/robolectric-config/com/android/tools

# The app's res: aapt v1 has no navigation type, so the graph goes to xml/ in this copy.
cp -r src/main/res $T/res/app
if [ -d $T/res/app/navigation ]; then
  mkdir -p $T/res/app/xml && mv $T/res/app/navigation/* $T/res/app/xml/ && rmdir $T/res/app/navigation
fi
grep -rl '@navigation/' $T/res/app | xargs -r sed -i 's#@navigation/#@xml/#g'

RES_ARGS="-S $T/res/app"
PACKAGES=""
for aar in $(tr ':' ' ' < $T/aars.txt); do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d $T/aars/$name
  for jar in $T/aars/$name/classes.jar $T/aars/$name/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  pkg=$(grep -o 'package="[^"]*"' $T/aars/$name/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  PACKAGES="$PACKAGES${PACKAGES:+:}$pkg"
  if [ -d $T/aars/$name/res ] && [ -n "$(ls -A $T/aars/$name/res)" ]; then
    cp -r $T/aars/$name/res $T/res/$name
    # Rewrites that aapt v1 needs in newer library resources.
    find $T/res/$name -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find $T/res/$name -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES_ARGS="$RES_ARGS -S $T/res/$name"
  fi
done

aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  $RES_ARGS -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PACKAGES"

cat > $T/robolectric-config/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.example.cnplazacom
CFG

# native-lib for this machine's JVM (NDKUtils loads it from $T/native via java.library.path).
JAVA_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o $T/native/libnative-lib.so src/main/cpp/native-lib.c

# TLS files of the stand-in web server (stubs/host): its key pair, and a trust store with its
# certificate that the runs hand to the JVM, so the app's https hosts resolve to it.
if [ ! -f $T/tls/truststore.p12 ]; then
  mkdir -p $T/tls
  keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname CN=portal.example \
    -ext SAN=dns:portal.example,dns:upload.example -keystore $T/tls/server.p12 -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias stand-in -keystore $T/tls/server.p12 -storepass changeit -file $T/tls/server.cer
  keytool -importcert -noprompt -alias stand-in -file $T/tls/server.cer -keystore $T/tls/truststore.p12 \
    -storetype PKCS12 -storepass changeit
fi
