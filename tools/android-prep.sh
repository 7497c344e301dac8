#!/usr/bin/env bash
# Android steps Maven cannot do by itself. The aggregator pom.xml runs this in its validate
# phase (maven-scripting-plugin), i.e. before Maven resolves app/'s dependencies.
# usage: android-prep.sh <project root (manifest, res, app/pom.xml)> <out dir> <local repo> <maven home> <R package> <offline true|false>
#  1. Many androidx POMs name an AAR dependency without <type>aar</type>, so Maven
#     asks for a .jar that does not exist. For each such reference we put the AAR's
#     classes.jar into the local repository as <artifact>-<version>.jar.
#  2. Classes of AARs referenced with type aar are merged into <out>/aar-classes.jar
#     (a system-scope dependency of app/), since Maven puts no AAR on a class path.
#  It fails, printing the dependencyManagement entries to add, where Maven's choice of
#  versions differs from Gradle's (jar/aar split versions, nearest-wins below the highest).
#  3. aapt compiles app + library resources into resources.ap_ and writes R.java for
#     the app and every library package; Robolectric reads test_config.properties.
set -euo pipefail
BASE=$1 OUT=$2 REPO=$3 MVN=$4/bin/mvn PKG=$5 OFFLINE=${6:-false}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MVNARGS=(-B -q); [ "$OFFLINE" = true ] && MVNARGS+=(-o)
mkdir -p "$OUT"
stamp=$(cat "$BASE/app/pom.xml" "$BASE/pom.xml" "$0" | sha1sum | cut -c1-40)
if [ "$(cat "$OUT/deps.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$OUT/aar" "$OUT/x" "$OUT/classes"; mkdir -p "$OUT/aar" "$OUT/x" "$OUT/classes"
  # 1. dependency graph from POMs only (no artifact downloads, so it cannot fail on missing jars)
  "$MVN" "${MVNARGS[@]}" -f "$BASE/app/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:collect \
      -DoutputFile="$OUT/collect.txt" -Dsilent=true
  # Maven resolves g:a:jar and g:a:aar as separate nodes; their versions must agree
  split=$(sed -n 's/^ *\([^ :]*:[^ :]*\):[^ :]*:\([^ :]*\):[^ :]*$/\1 \2/p' "$OUT/collect.txt" | sort -u | awk '{n[$1]++; v[$1]=v[$1]" "$2} END{for(k in n) if(n[k]>1) print k v[k]}')
  [ -z "$split" ] || { echo "android-prep: pin one version (jar and aar type) in dependencyManagement for:"; echo "$split"; exit 1; }
  # 2. which nodes are AARs: type aar, or type jar whose POM has packaging aar
  deps="" ; : > "$OUT/aars.txt"
  while read -r gav; do
    IFS=: read -r g a t v s <<<"$gav"; [ -n "${s:-}" ] || continue
    pom="$REPO/${g//.//}/$a/$v/$a-$v.pom"
    if [ "$t" = aar ] || { [ "$t" = jar ] && grep -q '<packaging>aar</packaging>' "$pom" 2>/dev/null; }; then
      echo "$g:$a:$v $t" >> "$OUT/aars.txt"
      [ "$(grep -c "^$g:$a:$v " "$OUT/aars.txt")" = 1 ] || continue
      deps+="<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type>"
      deps+="<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    fi
  done < <(sed -n 's/^ *\([^ ]*:[^ ]*\).*/\1/p' "$OUT/collect.txt")
  # 3. download all AARs (one Maven call on a generated flat POM) and explode them
  cat > "$OUT/aars-pom.xml" <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version>
<dependencies>$deps</dependencies></project>
POM
  "$MVN" "${MVNARGS[@]}" -f "$OUT/aars-pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
      -DoutputDirectory="$OUT/aar" -Dmdep.prependGroupId=true -Dsilent=true
  while read -r gav t; do
    IFS=: read -r g a v <<<"$gav"; d="$OUT/x/$g.$a"
    [ -d "$d" ] || { mkdir -p "$d"; (cd "$d" && jar xf "$OUT/aar/$g.$a-$v.aar"); }
    # aapt (v1) lacks aapt2's <id name="x"/> shorthand, and Debian's framework-res.apk (API 29) lacks android:lStar (API 31)
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"[^>]*/>##g' -e 's#android:lStar="[^"]*"##g' {} +
    [ "$t" = aar ] && for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$OUT/classes" && jar xf "$j"); done
    stub="$REPO/${g//.//}/$a/$v/$a-$v.jar"
    if [ "$t" = jar ] && [ -f "$d/classes.jar" ] && [ ! -f "$stub" ]; then cp "$d/classes.jar" "$stub"; rm -f "$stub.lastUpdated"; fi
  done < "$OUT/aars.txt"
  # Maven keeps the nearest version, Gradle (which androidx POMs are written for) the highest:
  # list every node whose version is lower than one Maven dropped, as dependencyManagement entries.
  "$MVN" "${MVNARGS[@]}" -f "$BASE/app/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -Dverbose \
      -DoutputFile="$OUT/tree.txt"
  pins=$({ grep -o '[^ (]*:[^ ]* - omitted for conflict with [^)]*' "$OUT/tree.txt" || true; } | awk '{split($1,c,":"); print c[1]":"c[2]":"c[3], c[4], $NF}' |
    while read -r k lost won; do [ "$(printf '%s\n%s\n' "$lost" "$won" | sort -V | tail -1)" = "$lost" ] && [ "$lost" != "$won" ] && echo "$k $lost" || true; done |
    sort -t' ' -k1,1 -k2,2V | awk '{m[$1]=$2} END{for(k in m){split(k,c,":"); printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>\n", c[1],c[2],m[k],c[3]}}' | sort)
  [ -z "$pins" ] || { echo "android-prep: Maven chose lower versions than Gradle would; add to dependencyManagement:"; echo "$pins"; exit 1; }
  rm -rf "$OUT/classes/META-INF/MANIFEST.MF"
  jar cf "$OUT/aar-classes.jar" -C "$OUT/classes" .
  echo "$stamp" > "$OUT/deps.stamp"
fi
# 4. resources: app res first (wins), then every library's res as overlay
rm -rf "$OUT/gen"; mkdir -p "$OUT/gen"
args=(package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK"
      -J "$OUT/gen" -F "$OUT/resources.ap_" -S "$BASE/src/main/res")
pkgs=()
for d in "$OUT"/x/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
done
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt "${args[@]}"
mkdir -p "$OUT/test-resources/com/android/tools"
cat > "$OUT/test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
