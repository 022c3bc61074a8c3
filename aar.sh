#!/bin/bash
# Called by the pom: unpacks the AARs copied to target/aar/$1 and their classes into $2. For main,
# aapt then builds the app's resources with the AARs' ones into target/app.ap_, the libraries' R
# classes are compiled from its output, and Robolectric is pointed at the manifest and the .ap_.
set -e
cd "$(dirname "$0")"
res=()
for aar in target/aar/$1/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d "$2"
    if [ -d "$dir/res" ]; then
        # aapt 1 knows neither <id name=…> nor API 31's lStar.
        [ -f "$dir/res/values/values.xml" ] && sed -i -e 's/<id name=/<item type="id" name=/' \
            -e '/android:lStar/d' "$dir/res/values/values.xml"
        res+=(-S "$dir/res")
    fi
done
[ "$1" = main ] || exit 0
rm -rf target/r && mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.ap_ \
    --extra-packages androidx.activity:androidx.compose.foundation:androidx.compose.material3:androidx.compose.ui:androidx.compose.ui.graphics:androidx.core:androidx.customview.poolingcontainer:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.navigation:androidx.navigation.common:androidx.savedstate:androidx.startup
# The app's own R.java is in src/main/java.
rm -r target/r/com/selvinia
javac -nowarn -d "$2" $(find target/r -name R.java)
mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$PWD/target/app.ap_" > target/test-classes/com/android/tools/test_config.properties
