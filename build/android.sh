#!/usr/bin/env bash
# Maven has no Android plugin here: this step, run by the pom in generate-sources, does the part of
# an Android build that the tests need. It jetifies support-library AARs, unpacks every AAR that
# dependency:copy-dependencies put in target/aar (classes into target/classes, androidx.test ones
# into target/test-classes), makes R with aapt and writes Robolectric's resource config.
# Usage: build/android.sh <basedir> <jetifier classpath>
set -euo pipefail
base=$1; jetifier_cp=$2
target=$base/target; aars=$target/aar; unpacked=$target/aar-unpacked
framework=/usr/share/android-framework-res/framework-res.apk

if [ ! -f "$unpacked/.done" ]; then
  rm -rf "$unpacked"; mkdir -p "$unpacked" "$target/classes" "$target/test-classes"
  for aar in $(find "$aars/com/roomorama" -name '*.aar' 2>/dev/null); do
    java -cp "$jetifier_cp" "$base/build/Jetify.java" "$aar" "$aar.jetified"
    mv "$aar.jetified" "$aar"
  done
  for aar in $(find "$aars" -name '*.aar' | sort); do
    dir=$unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
    case "$aar" in */androidx/test/*) classes=$target/test-classes;; *) classes=$target/classes;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    # aapt 1 rejects three forms that newer libraries use.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
    fi
  done
  rm -rf "$target/classes/META-INF/"*.SF "$target/classes/META-INF/"*.RSA "$target/classes/META-INF/"*.DSA
  touch "$unpacked/.done"
fi

res_args=(); packages=()
for dir in "$unpacked"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/aapt"
# aapt 1 knows the manifest attributes up to API 29 only: it gets a copy without the API 34 service type.
sed 's/ android:foregroundServiceType="[^"]*"//' "$base/src/main/AndroidManifest.xml" > "$target/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$target/aapt/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" -A "$base/src/main/assets" "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=zev.bodybuilding_log
PROPS
