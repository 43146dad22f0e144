#!/usr/bin/env bash
# Called by pom.xml in target/: each AAR's classes.jar into classes/, then aapt makes R (the app's
# and each library's) and resources.ap_, and Robolectric is told where the app is. $1 is the project.
set -e
mkdir -p classes test-classes/com/android/tools generated-sources/r
S=; P=
for a in aar/*.aar; do
  d=aar/$(basename "$a" .aar); rm -rf "$d"; mkdir "$d"; (cd "$d"; jar xf "../../$a")
  if [ -f "$d/classes.jar" ]; then (cd classes; jar xf "../$d/classes.jar"); fi
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  P="$P:$(sed -n 's/.*package=.\([a-z0-9._]*\).*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M "$1/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$1/src/main/res" $S \
  --extra-packages "${P#:}" -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.jalviro.godringtones\n' \
  "$1/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
