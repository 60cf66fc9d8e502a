#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). Takes the classes out of the AARs that
# maven-dependency-plugin copied to target/aars/{main,test}, then runs aapt once over the app's
# resources and the AARs' resources: it writes R for the app and every AAR package, and the
# resource apk (with the app's assets) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/aar-tmp"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/aar-tmp" "$T/generated-sources/aapt"

unpack_classes() { # aar, destination
  local tmp="$T/aar-tmp/$(basename "$1" .aar)"
  mkdir -p "$tmp"
  unzip -qo "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}

res_args=(-S src/main/res)
packages=()
for aar in "$T"/aars/main/*.aar; do
  name=$(basename "$aar" .aar)
  unpack_classes "$aar" "$T/classes"
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$T/aar-res/$name"
    # aapt (Android 10 era) does not know the <id name="x"/> shorthand of newer AARs.
    find "$T/aar-res/$name/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[ ]*\/>/<item type="id" name="\1"\/>/g' {} +
    res_args+=(-S "$T/aar-res/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-res/$name/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] && unpack_classes "$aar" "$T/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
packages+=(unnamed)   # the files in package unnamed use R without an import
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" ${extra:+--extra-packages "$extra"} -J "$T/generated-sources/aapt" -F "$T/app-resources.apk"

# unnamed.ResourceIds: the names the code gives R's classes (ResourceStrings = string, ...), same ids.
awk 'BEGIN { a["string"]="ResourceStrings"; a["id"]="ResourceViewIds"; a["layout"]="ResourceLayouts";
             a["drawable"]="ResourceDrawables"; a["anim"]="ResourceAnimations"; a["color"]="ResourceColors";
             a["styleable"]="Styleable" }
  /^public final class R / { print "public final class ResourceIds {"; next }
  /^    public static final class [a-z]+ \{/ { n = $5; buf = ""; inner = 1 }
  { if (inner) buf = buf $0 "\n"; else print }
  inner && /^    }/ { printf "%s", buf; if (n in a) { sub("class " n " ", "class " a[n] " ", buf); printf "%s", buf } inner = 0 }
' "$T/generated-sources/aapt/unnamed/R.java" > "$T/generated-sources/aapt/unnamed/ResourceIds.java"
