#!/usr/bin/env bash
# Build step (run by Maven): unpacks each AAR in target/aar, puts its classes on the
# class path (Robolectric's own test AARs on the test class path), and has aapt make
# R.java for the app and each support library, and the resource apk Robolectric loads.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/r
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf ../$(basename $a))
  out=$t/classes; case $a in *androidx.test*) out=$t/test-classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then (cd $out && jar xf ../../$j); fi; done
  case $a in *androidx.test*) continue;; esac
  if [ -d $d/res ]; then res+=(-S $d/res); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/r -F $t/app.apk
echo "android_resource_apk=$PWD/$t/app.apk" > $t/test-classes/com/android/tools/test_config.properties
