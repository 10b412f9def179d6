#!/bin/bash
# Runs Robolectric tests without Maven, on the classes build/check.sh compiled into DIR (so that several people
# can run tests at once). It compiles what compiles of the tree first. Usage: build/runtest.sh DIR TestClass [TestClass...]   (e.g. com.melvedor.StartTest)
cd "$(dirname "$0")/.."
out=$1; shift
build/check.sh $out > /dev/null && rm -rf $out/classes && python3 build/prune.py $out | tail -1 || exit 1
mkdir -p $out/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n' "$PWD/src/main/AndroidManifest.xml" "$out/resources.ap_" "$PWD/src/main/assets" > $out/test-classes/com/android/tools/test_config.properties
cp src/test/resources/* $out/test-classes/ 2>/dev/null
cp=$out/classes:target/libs:$(cat target/test-cp.txt)
{ find stubs/server -name '*.java'; for t in "$@"; do echo src/test/java/${t//.//}.java; done; } > $out/test-files.txt
javac -nowarn -encoding UTF-8 -proc:none -cp "$cp" -sourcepath src/test/java -d $out/test-classes @$out/test-files.txt || exit 1
java -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -XX:-BytecodeVerificationLocal \
  -cp $out/test-classes:$cp org.junit.runner.JUnitCore "$@"
