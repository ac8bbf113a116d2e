#!/bin/sh
# Run by the build (generate-sources): puts the support library AARs' classes on the class path and
# compiles their res/ with the app's res/ into R classes and target/resources.apk, which Robolectric loads.
set -e
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=""
packages=""
for scope in compile test; do
  for aar in $t/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$t/aar/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      if [ $scope = compile ]; then unzip -q -o "$d/classes.jar" -d $t/classes; else unzip -q -o "$d/classes.jar" -d $t/test-classes; fi
    fi
    if [ $scope = compile ]; then
      [ -d "$d/res" ] && res="$res -S $d/res"
      packages="$packages $(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
  done
done
packages=$(echo $packages | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J $t/generated-sources/r -F $t/resources.apk
