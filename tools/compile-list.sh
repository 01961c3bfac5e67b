#!/bin/bash
# compile-list.sh LIST SRC_DIR OUT_DIR
# Build OUT_DIR (the Maven <sourceDirectory>, target/compile-sources) as a tree of symbolic links to exactly the
# sources that LIST names, so that kotlinc and javac see those files and nothing else from SRC_DIR.
# LIST: one path per line, relative to SRC_DIR (src/main/java):
#   com/example/Foo.java     a file (.java or .kt)
#   com/example/util/        a folder: every .java and .kt file below it
#   !com/example/util/X.kt   remove a file or folder that an earlier line added
#   # ...                    comment; blank lines are ignored
# Lines are applied in order. A path that does not exist fails the build (typo guard).
set -euo pipefail
list=$1; src=$2; out=$3
[ -f "$list" ] || { echo "compile-list: $list not found" >&2; exit 1; }
src=$(cd "$src" && pwd)
declare -A keep=() seen=()
order=()
lineno=0; bad=0
while IFS= read -r line || [ -n "$line" ]; do
  lineno=$((lineno+1))
  line=${line%$'\r'}                                           # CRLF files
  line=${line%%#*}                                            # strip comments
  line=$(printf '%s' "$line" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//')
  [ -n "$line" ] || continue
  neg=0; case $line in '!'*) neg=1; line=${line#!}; line=${line#"${line%%[![:space:]]*}"} ;; esac
  rel=${line#./}; rel=${rel%/}
  p="$src/$rel"; [ "$rel" = . ] && p=$src
  if [ -d "$p" ]; then
    mapfile -t files < <(cd "$src" && find "${rel:-.}" -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort)
  elif [ -f "$p" ]; then
    case $p in *.java|*.kt) files=("$rel") ;; *) echo "compile-list: ${list#"$PWD"/}:$lineno: not a .java/.kt file: $line" >&2; bad=1; continue ;; esac
  else
    echo "compile-list: ${list#"$PWD"/}:$lineno: no such file or folder under ${src#"$PWD"/}: $line" >&2; bad=1; continue
  fi
  for f in "${files[@]}"; do
    if [ $neg = 1 ]; then unset "keep[$f]"
    else [ -n "${seen[$f]:-}" ] || order+=("$f"); seen[$f]=1; keep[$f]=1; fi
  done
done < "$list"
[ $bad = 0 ] || exit 1

rm -rf "$out"; mkdir -p "$out"
n=0; nj=0; nk=0
for f in "${order[@]}"; do
  [ -n "${keep[$f]:-}" ] || continue
  mkdir -p "$out/$(dirname "$f")"
  ln -s "$src/$f" "$out/$f"
  n=$((n+1)); case $f in *.java) nj=$((nj+1)) ;; *) nk=$((nk+1)) ;; esac
done
total=$(find "$src" -type f \( -name '*.java' -o -name '*.kt' \) | wc -l)
echo "compile-list: $n of $total sources in ${src#"$PWD"/} ($nj Java, $nk Kotlin) -> ${out#"$PWD"/}"
