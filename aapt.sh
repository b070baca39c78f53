#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aar, puts their classes in target/classes
# and makes R (the app's and each library's) and target/resources.ap_ with Debian's aapt.
set -e
cd target
rm -rf generated-sources/r
mkdir -p classes generated-sources/r
recursos=() paquetes=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
    paquetes+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    if [ -d "$dir/res" ]; then
        # This aapt knows <item type="id"> but not the newer <id> tag.
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        recursos+=(-S "$dir/res")
    fi
done
extras=$(IFS=:; echo "${paquetes[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${recursos[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extras" \
    -J generated-sources/r -F resources.ap_
