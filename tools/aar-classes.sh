#!/bin/bash
# aar-classes.sh AAR_LIST MAIN_CLASSES_DIR TEST_CLASSES_DIR
# AAR_LIST: output of `dependency:list -DincludeTypes=aar -DoutputAbsoluteArtifactFilename=true -DoutputFile=...`
#   (all scopes; lines look like "   group:artifact:aar:version:scope:/abs/path/artifact-version.aar").
# Maven never puts type-aar dependencies on a class path. Unzip classes.jar (+ libs/*.jar) of every listed AAR:
#   scope compile/provided/runtime/system -> MAIN_CLASSES_DIR (target/classes: on kotlinc's, javac's and the
#                                            test class path, because it is the project's output directory)
#   scope test                            -> TEST_CLASSES_DIR (target/test-classes: test class path only)
# Skipped when the AAR list is unchanged since the last run (stamp file in each output dir); when it changed, the
# output dir is emptied first (no classes of old versions left behind; the app's classes are recompiled anyway).
set -euo pipefail
list=$1; main=$2; test=$3
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT

# "scope path" pairs, in dependency:list order
perl -ne 'print "$1 $2\n" if m#^\s*\S+:(compile|provided|runtime|system|test):(/\S+\.aar)\b#' "$list" > "$tmp/aars"

extract() {  # extract SCOPE_REGEX OUT_DIR
  local scopes=$1 out=$2 stamp="$2/META-INF/aar-classes.txt" n=0 scope a d j
  grep -E "^($scopes) " "$tmp/aars" > "$tmp/want" || true
  if [ -f "$stamp" ] && cmp -s "$stamp" "$tmp/want"; then
    echo "aar-classes: ${out#"$PWD"/} up to date ($(wc -l < "$tmp/want") AARs)"; return
  fi
  rm -rf "$out"; mkdir -p "$out/META-INF"
  while read -r scope a; do
    d="$tmp/x/$(basename "$a" .aar)"; mkdir -p "$d"
    unzip -qo "$a" 'classes.jar' 'libs/*.jar' -d "$d" 2>/dev/null || [ $? -eq 11 ]   # 11: a pattern matched nothing
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*/module-info.class' -d "$out"
    done
    n=$((n+1))
  done < "$tmp/want"
  cp "$tmp/want" "$stamp"
  echo "aar-classes: unzipped the classes of $n AARs into ${out#"$PWD"/}"
}
extract 'compile|provided|runtime|system' "$main"
extract 'test' "$test"
