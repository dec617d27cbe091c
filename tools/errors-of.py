#!/usr/bin/env python3
"""Groups the Kotlin and javac errors of a Maven log by source file.
usage: tools/errors-of.py LOG [--files]   (--files: print only the paths, relative to src/main/java)"""
import re, sys
from collections import OrderedDict

log = open(sys.argv[1], errors="replace").read().splitlines()
pat_kt = re.compile(r"^\[ERROR\] (?:e: )?file://\S*?/(?:staged-src|stubs)/([^:]+\.kt):(\d+):(\d+) (.*)")
pat_java = re.compile(r"^\[ERROR\] \S*?/(?:staged-src|stubs)/([^:]+\.java):\[(\d+),(\d+)\] (.*)")
errs = OrderedDict()
for line in log:
    m = pat_kt.match(line) or pat_java.match(line)
    if m:
        errs.setdefault(m.group(1), []).append(f"  {m.group(2)}:{m.group(3)} {m.group(4)}")
if "--files" in sys.argv:
    print("\n".join(sorted(errs)))
else:
    for f in sorted(errs):
        print(f"{f} ({len(errs[f])} errors)")
        print("\n".join(errs[f]))
    print(f"{len(errs)} files with errors", file=sys.stderr)
