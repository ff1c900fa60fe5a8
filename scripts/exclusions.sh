#!/usr/bin/env bash
# Rewrites the compile exclusion list in pom.xml: the files of src/main/java that don't compile yet.
# Compiles everything with javac, leaves out each file that has an error, and repeats until the rest compiles.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
cp="target/classes:$(cat target/cp.txt)"
mkdir -p stubs
out=target/exclusions-check && rm -rf "$out" && mkdir -p "$out"
find src/main/java stubs target/generated-sources/r -name '*.java' | sort > target/all-sources.txt
: > target/excluded.txt
while :; do
  grep -vxF -f target/excluded.txt target/all-sources.txt > target/sources.txt || true
  if javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$out" -cp "$cp" @target/sources.txt 2> target/javac.log; then break; fi
  new=$(grep -oE '^[^ :]+\.java:[0-9]+: error' target/javac.log | cut -d: -f1 | sort -u | grep -vxF -f target/excluded.txt || true)
  [[ -z $new ]] && { cat target/javac.log >&2; echo "exclusions: errors outside src/main/java" >&2; exit 1; }
  if grep -v '^src/main/java/' <<<"$new" | grep -q .; then cat target/javac.log >&2; echo "exclusions: stubs or R don't compile" >&2; exit 1; fi
  echo "$new" >> target/excluded.txt
done
python3 - <<'PY'
import re
files = sorted(l.strip()[len('src/main/java/'):] for l in open('target/excluded.txt') if l.strip())
pom = open('pom.xml', encoding='utf-8').read()
body = ''.join('                        <exclude>%s</exclude>\n' % f for f in files)
pom = re.sub(r'(Compile exclusion list[^\n]*\n\s*<excludes>\n)(.*?)(\s*</excludes>)', lambda m: m.group(1) + body + '                    </excludes>', pom, flags=re.S)
open('pom.xml', 'w', encoding='utf-8').write(pom)
print('%d files excluded' % len(files))
PY
