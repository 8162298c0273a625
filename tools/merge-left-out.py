#!/usr/bin/env python3
"""git merge driver for left-out.txt: a path stays left out only while both sides keep it; a path that either side
adds stays too, and a reason that one side rewrote is kept. usage (git config merge.leftout.driver): merge-left-out.py %O %A %B  — writes the result into %A."""
import sys
def read(p):
    out = {}
    for line in open(p):
        if line.strip(): out[line.split('#')[0].strip()] = line.rstrip('\n')
    return out
base, ours, theirs = (read(p) for p in sys.argv[1:4])
result = {}
for side, other in ((ours, theirs), (theirs, ours)):
    for path, line in side.items():
        if path in result: continue
        # a reason that one side rewrote wins over the other side's unchanged one
        if path in other and line == base.get(path) and other[path] != line: line = other[path]
        if path not in base or path in other: result[path] = line
with open(sys.argv[2], 'w') as f:
    for line in sorted(result.values()): f.write(line + '\n')
