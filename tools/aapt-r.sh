#!/bin/bash
# aapt-r.sh AAR_LIST MANIFEST APP_RES GEN_DIR OUT_AP
# AAR_LIST: output of `dependency:list -DincludeTypes=aar -DoutputAbsoluteArtifactFilename=true -DoutputFile=...`
#   (all scopes; the test-scope AARs, e.g. androidx.test:monitor, are skipped here)
# Compile the app's res/ together with the res/ of every AAR listed using Debian's aapt (v1, API 29
# framework-res), writing R.java for the app package (from MANIFEST) and for every AAR's package, and the
# resource APK (resources.arsc + compiled res + binary manifest) to OUT_AP.
set -euo pipefail
list=$1; manifest=$2; appres=$3; gen=$4; out=$5
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: run tools/setup-debian.sh (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: run tools/setup-debian.sh (apt-get install -y android-framework-res)" >&2; exit 1; }
work=$(dirname "$out")/aar-res
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen"
# main (non-test) AARs, in dependency:list order
AARS=$(perl -ne 'print "$1\n" if m#^\s*\S+:(?:compile|provided|runtime|system):(/\S+\.aar)\b#' "$list")
S=()
# assets: the app's (src/main/assets beside res/) and every AAR's, merged as the Android build does (app first)
assets="$work/assets"; mkdir -p "$assets"
[ -d "$appres/../assets" ] && cp -r "$appres/../assets/." "$assets/"
for a in $AARS; do
  d="$work/$(basename "$a" .aar)"; mkdir -p "$d"
  unzip -qo "$a" 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || [ $? -eq 11 ]   # 11: no res/ or R.txt
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$assets/"
  if [ -d "$d/res" ]; then
    # AARs are built with aapt2, which accepts things aapt 1 rejects. Rewrite them (same meaning):
    #  values: <id name="x"/>                     -> <item type="id" name="x"/>
    #  values: <attr format=".." name="android:x"/> -> <attr name="android:x"/>  (no format on framework attrs)
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
      s#<id\s+name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
      s#<attr\s+format="[^"]*"\s+name="(android:[^"]+)"#<attr name="$1"#g;
      s#<attr\s+name="(android:[^"]+)"\s+format="[^"]*"#<attr name="$1"#g' {} +
    #  xml files: a reference "@id/x" that precedes the "@+id/x" in the same file -> "@+id/x"
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's#="\@id/#="\@+id/#g' {} +
    S+=(-S "$d/res")
  fi
done
# -S order = overlay priority (first wins): app res first, then the AARs (in dependency:list order).
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S "$appres" "${S[@]}" \
  -I "$FRAMEWORK" -A "$assets" \
  -J "$gen" --output-text-symbols "$work" \
  -F "$out"
# Library R classes: like AGP, one per AAR package, holding only the symbols in that AAR's R.txt, with the
# app's final ids (aapt's --extra-packages would copy all ~5600 symbols into each of ~50 packages: 125 MB of
# Java, 20 s of javac).
n=0
for a in $AARS; do
  d="$work/$(basename "$a" .aar)"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  rtxt="$d/R.txt"; [ -f "$rtxt" ] || : > "$rtxt"
  dir="$gen/${pkg//.//}"; [ -f "$dir/R.java" ] && continue   # same package in two AARs: first wins
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || (k in seen)) next; seen[k] = 1
      if (!($2 in body)) { types[++nt] = $2; body[$2] = "" }
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$work/R.txt" "$rtxt" > "$dir/R.java"
  n=$((n+1))
done
echo "aapt-r: R for $((n+1)) packages, resources in ${out#"$PWD"/}"
