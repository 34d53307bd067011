#!/usr/bin/env bash
# Build step run by the pom (generate-sources): puts each AAR's classes on the class path, links the
# AARs' res/ with src/main/res through Debian's aapt2 against the framework's resources, writes R for
# the app and for each library package, and tells Robolectric where the linked app is.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar/x" "$t/flat" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/flat" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

links=() packages=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/x/$name
    unzip -qo "$aar" -d "$dir"
    classes=$t/classes
    case $aar in */aar/test/*) classes=$t/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] || continue
    # API 30 and higher folders name framework resources that API 29's framework-res lacks.
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
    links+=(-R "$t/flat/$name.zip")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done
aapt2 compile --dir "$base/src/main/res" -o "$t/flat/app.zip"

# androidx/cardview/R.java is kept as written: the linked table gives its resources those same ids.
awk '/ class [a-z]+ /{type=$5} type != "styleable" && /public static final int [A-Za-z_]+ = [0-9]+;/{
        name=$5; if (type == "style") gsub("_", ".", name)
        printf "com.jalnoria.writeonpdf:%s/%s = 0x%08x\n", type, name, $7 }' \
    "$base/src/main/java/androidx/cardview/R.java" > "$t/stable-ids.txt"

aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" -o "$t/resources.apk" \
    --java "$t/generated-sources/r" --auto-add-overlay --non-final-ids --stable-ids "$t/stable-ids.txt" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" "${links[@]}" -R "$t/flat/app.zip"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jalnoria.writeonpdf
PROPS
