#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied into
# target/aar, puts their classes on the class paths, links their res/ with the app's through
# Debian's aapt into R.java and a resource apk, with the fonts packed in as assets, and tells
# Robolectric where that apk is.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/unpacked" "$T/generated-sources/r" "$T/assets"
mkdir -p "$T/aar/unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" \
    "$T/assets/fonts"

# The fonts FontsFragment opens are copies of Debian's (fonts-dejavu-core, fonts-f500,
# fonts-radisnoir), under the names the app gives them.
while read -r name font; do
    cp "/usr/share/fonts/$font" "$T/assets/fonts/$name"
done <<END
default.ttf truetype/dejavu/DejaVuSans.ttf
youmurdererbb.ttf truetype/f500/f500.ttf
pricedown.ttf truetype/dejavu/DejaVuSansMono-Bold.ttf
fofbb_reg.otf opentype/radisnoir/RadisSans-medium.otf
fighting_spirit.ttf truetype/dejavu/DejaVuSerif-Bold.ttf
rount_text.ttf truetype/dejavu/DejaVuSans-Bold.ttf
dot_trail.ttf truetype/dejavu/DejaVuSansMono.ttf
skinny_drip.ttf truetype/dejavu/DejaVuSerif.ttf
END

packages=()
res_args=()
for scope in main test; do
    classes=$T/classes
    [ "$scope" = test ] && classes=$T/test-classes
    for aar in "$T/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        # The test scope holds the main AARs too: take only its own.
        [ "$scope" = test ] && [ -e "$T/aar/main/$(basename "$aar")" ] && continue
        dir=$T/aar/unpacked/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$classes"
        done
        [ "$scope" = main ] || continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # Debian's aapt takes <item type="id"> only, not <id>.
            find "$dir/res" -path '*values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$T/assets" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quarazo.myanmarkeyboard.zawgyikeyboard
END
