#!/bin/bash
# Links the app's and the libraries' resources with Debian's aapt into R (final ids), and unpacks the
# libraries' classes into target/classes, where the compiler and Robolectric find them.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r
args=() pk=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  # aapt (v1) knows ids only as <item type="id">; the framework it links against (API 29) has no android:lStar
  [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i '/android:lStar/d' {} +
  [ -d $d/res ] && find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -qo ../../$j -x 'META-INF/*' 2>/dev/null || true); done
  [ -d $d/res ] && args+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -d $d/res ] && pk+=($p)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages $(IFS=:; echo "${pk[*]}"):com.caltenex.ble
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.braderia.assistant
P
