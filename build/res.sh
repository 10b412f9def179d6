#!/bin/bash
# Unpacks the AARs onto the class path and links the resources with Debian's aapt (R.java + resources.ap_).
set -e
t=target; mkdir -p $t/aar $t/libs $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
S=(); P=()
for f in $t/aars/*.aar; do n=$(basename $f .aar); d=$t/aar/$n
  if [ ! -d $d ] || [ $f -nt $d ]; then rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../../aars/$n.aar); fi
  [ -f $d/classes.jar ] && (cd $t/libs && unzip -qo ../aar/$n/classes.jar)
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $t/libs && unzip -qo ../../$j); done
  if [ -d $d/res ] && [[ $n != androidx.core.* ]]; then S+=(-S $d/res); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && P+=($p); fi
done
rm -rf $t/libs/META-INF; cp -r $t/libs/. $t/classes/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages $(IFS=:; echo "${P[*]}"):com.selmedex.sdk:com.selmedex.nativesdk:com.draralio.sdk.ui
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" "$PWD/src/main/assets" > $t/test-classes/com/android/tools/test_config.properties
