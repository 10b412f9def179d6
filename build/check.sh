#!/bin/bash
# Compiles the whole tree (src/main/java, stubs/sdk, R) with javac into a private folder, without Maven,
# so that several people can check their files at once. Needs one `mvn generate-sources` run first.
# Usage: build/check.sh [outdir]   -> errors in $out/errors.txt, a count per file on stdout.
cd "$(dirname "$0")/.."
out=${1:-$(mktemp -d /tmp/check.XXXX)}; mkdir -p $out/r $out/classes
S=(); P=()
for d in target/aar/*; do [[ $d != */androidx.core.* ]] && [ -d $d/res ] && S+=(-S $d/res) && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/r -F $out/resources.ap_ -A src/main/assets --extra-packages $(IFS=:; echo "${P[*]}"):com.selmedex.sdk:com.selmedex.nativesdk:com.draralio.sdk.ui > $out/aapt.txt 2>&1 || { cat $out/aapt.txt; exit 1; }
find src/main/java stubs/sdk $out/r -name '*.java' > $out/files.txt
cp=target/libs:$(cat target/cp.txt)
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -proc:none -cp "$cp" -d $out/classes @$out/files.txt > $out/errors.txt 2>&1
grep -E '^[^ ]+\.java:[0-9]+: error' $out/errors.txt | sed 's/:[0-9]*: error.*//' | sort | uniq -c | sort -rn
echo "errors in $out/errors.txt"
