#!/usr/bin/env python3
"""Leaves out of the build every file of src/main/java that does not compile yet (with what depends on it),
by compiling with javac until the rest is clean, and writes the list into pom.xml's compiler excludes.
Needs one `mvn generate-sources` run first (target/libs, target/cp.txt, R.java)."""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
out = sys.argv[1] if len(sys.argv) > 1 else '/tmp/prune'  # with a folder: compile there (R from build/check.sh), pom.xml untouched
os.makedirs(out + '/classes', exist_ok=True)
rdir = out + '/r' if len(sys.argv) > 1 else 'target/generated-sources/r'
src = sorted(os.path.join(d, f) for d, _, fs in os.walk('src/main/java') for f in fs if f.endswith('.java'))
fixed = [os.path.join(d, f) for r in ('stubs/sdk', rdir) for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
cp = 'target/libs:' + open('target/cp.txt').read().strip()
excluded = set()
while True:
    files = [f for f in src if f not in excluded] + fixed
    open(out + '/files.txt', 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-Xmaxerrs', '100000', '-proc:none',
                        '-cp', cp, '-d', out + '/classes', '@' + out + '/files.txt'], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', r.stdout + r.stderr, re.M))
    if not bad:
        break
    outside = [b for b in bad if not b.startswith('src/main/java')]
    if outside:
        sys.exit('errors outside src/main/java:\n' + '\n'.join(outside) + '\n' + (r.stdout + r.stderr)[-3000:])
    excluded |= bad
    print(f'{len(bad)} more left out, {len(excluded)} in all', flush=True)
if len(sys.argv) > 1:
    sys.exit(print(f'{len(src) - len(excluded)} of {len(src)} files compile into {out}/classes'))
pom = open('pom.xml').read()
lines = ''.join(f'\n            <exclude>{f[len("src/main/java/"):]}</exclude>' for f in sorted(excluded))
pom = re.sub(r'(<!-- left out for now: see README -->).*?(\n          </excludes>)', lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(src) - len(excluded)} of {len(src)} files compile; {len(excluded)} left out')
