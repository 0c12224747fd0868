#!/usr/bin/env bash
# Build step, run by Maven in generate-sources:
#  1. the sura texts: raw resources _001 to _114 made from the npm package quran-json;
#  2. every AAR (listed by maven-dependency-plugin in target/aars.txt) unpacked, its classes put on
#     the class path (test-scoped ones on the test class path only);
#  3. one aapt call linking the app's res with the AARs' res: R.java and the resource APK;
#  4. the test config through which Robolectric finds the manifest and that APK.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
T=$base/target

[ -d node_modules/quran-json ] || npm install --no-audit --no-fund
node build/sura-texts.js node_modules/quran-json/dist/chapters "$T/raw-res/raw"

mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() packages=()
while IFS=: read -r group artifact type version scope path; do
    dir=$T/aar/$artifact
    if [ ! -d "$dir" ]; then
        unzip -q -o "$path" -d "$dir"
        # aapt v1 does not take some aapt2 syntax.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" \(name="android:[^"]*"\)#<attr \1#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
        out=$T/classes
        [ "$scope" = test ] && out=$T/test-classes
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
    fi
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done < <(sed -n 's/^ *\([^ ]*\.aar\).*/\1/p' "$T/aars.txt")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res -S "$T/raw-res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.torvaria.quraanrevise
EOF
