#!/usr/bin/env bash
# Makes the R classes and the resource apk with Debian's aapt.
#   $1 project root, $2 the app module's target/, $3 the unzipped AARs, $4 framework-res.apk
# R is made for the app's package and, with --extra-packages, for every R package that the code
# names (by import or in full) and that the AARs' classes need; the R.java files that the first
# commit holds itself are left as they are. test_config.properties tells Robolectric where the apk is.
set -euo pipefail
root=$1 target=$2 aars=$3 framework=$4
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$target/generated-test-resources/com/android/tools"
own=$(cd "$root/src/main/java" && find . -name R.java | sed -E 's|^\./||; s|/R\.java$||; s|/|.|g')
named=$(grep -rhoE "\b(com|android)\.[a-z0-9_.]+\.R(;|\.[a-z]+\b)" "$root/src/main/java" "$root/stubs" 2>/dev/null \
        | sed -E 's/\.R(;|\..*)$//' || true)
# R packages that files use as their own package, without naming them
same="com.milavan.cnloginsdk com.ali.user.mobile.ui com.ali.user.mobile.ui.ext com.milavan.wireless.cubex
      com.milavan.cnintl.web com.milavan.wireless.uikit com.milavan.wireless.share com.milavan.wireless.ggscancode
      com.milavan.wireless.cnb_utils com.milavan.cnintl.biz com.milavan.cnintl.biz_global com.milavan.wireless.core"
same="$same com.uc.media.widget com.alibaba.android.anyimageview com.milavan.wireless.runtimepermission com.taobao.android.dinamic"
res_args=(-S "$root/src/main/res")
[ -d "$root/src/main/assets" ] && res_args+=(-A "$root/src/main/assets")
libs=""
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && libs+=" $(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
extra=$(printf '%s\n' $named $same $libs | sort -u | grep -vxF -e com.milavan.wireless $(printf -- '-e %s ' $own) | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.milavan.wireless
PROPS
