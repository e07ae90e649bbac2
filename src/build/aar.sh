#!/bin/bash
# Run by Maven in generate-sources with the AARs' paths (":"-separated). Unpacks each AAR's
# classes.jar onto the class path (androidx.test ones onto the test class path), then has
# Debian's aapt make R for the app and appcompat and the resource package Robolectric loads.
set -e
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in ${1//:/ }; do
	d=$t/aar/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$d"
	out=$t/classes
	case "$aar" in */androidx/test/*) out=$t/test-classes;; esac
	if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
	-M src/main/AndroidManifest.xml -S src/main/res -S $t/aar/appcompat-v7-25.3.1/res \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.welridor.garden.design.ideas.p1
END
