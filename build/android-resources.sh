#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource APK with Debian's aapt (v1).
# Run by Maven (generate-sources): android-resources.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; out=$2; framework=$3
x=$out/aar-x
rm -rf "$x" "$out/generated-sources/r"
mkdir -p "$x" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=() packages=()
for scope in main test; do
  [ -d "$out/aar-$scope" ] || continue
  classes=$out/classes; [ $scope = test ] && classes=$out/test-classes
  for aar in "$out/aar-$scope"/*.aar; do
    name=$(basename "$aar" .aar); dir=$x/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    # The old support libraries only lend their classes to slidinguppanel; their resources stay out.
    case $name in com.android.support.*|android.arch.*) continue;; esac
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects <id name=".."/>
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
    fi
    pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ $scope = main ] && [ -n "$pkg" ] && packages+=("$pkg")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I "$framework" -J "$out/generated-sources/r" --extra-packages "$extra" \
  -F "$out/app-resources.apk"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app-resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.midavia.weatherpuppy
PROPS
