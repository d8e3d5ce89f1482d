#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build folder and the OpenCV native folder of this
# machine. Unpacks the AARs that maven-dependency-plugin copied to <target>/aar: their classes go
# to target/classes (androidx.test's to target/test-classes), their resources to aapt, which writes
# R for the app and every library package and the resource package that Robolectric reads.
# Also puts OpenCV's native library on java.library.path under the name the app loads.
set -euo pipefail
target=$1
native=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/native"

res_dirs=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    case $name in
        androidx.test*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    rm -rf "$classes/META-INF"
    [ -d "$dir/res" ] || continue
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_dirs[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

# Robolectric finds the manifest and the resources through this file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.elberio.angler
EOF

# CameraActivity loads "opencv_java3".
tmp=$target/opencv-native
rm -rf "$tmp" && mkdir -p "$tmp"
(cd "$tmp" && jar xf "$target/aar/opencv.jar" "nu/pattern/opencv/$native")
cp "$tmp"/nu/pattern/opencv/"$native"/libopencv_java*.so "$target/native/libopencv_java3.so"
