#!/usr/bin/env bash
# Packages src/main/res into target/qnss.ap_ with exactly the ids of R.java: public.xml is derived from it.
# Usage: bash aapt.sh ANDROID_JAR
set -e
mkdir -p target/generated-res/values
awk '/ class / { type = $5 }
type != "styleable" && / int / {
    name = $5; id = $7; sub(";", "", id)
    if (type == "style") gsub("_", ".", name)
    print "<public type=\"" type "\" name=\"" name "\" id=\"" id "\"/>"
    if (type == "id") print "<item type=\"id\" name=\"" name "\"/>"
}
BEGIN { print "<resources>" } END { print "</resources>" }' \
    src/main/java/com/prilelin/qnss/R.java > target/generated-res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/generated-res --auto-add-overlay \
    -I "$1" -F target/qnss.ap_
