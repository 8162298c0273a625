#!/usr/bin/env python3
"""Adds to left-out.txt every source that a build log names in an error, with the first error as its reason.
usage: tools/left-out.py BUILD_LOG   (run from the project's root; prints how many were added)"""
import re, sys
ERR = re.compile(r'^(?:\[ERROR\]|e:)\s+(?:file://)?(\S+?\.(?:kt|java))(?::\s*\((\d+), \d+\)|:\[(\d+),\d+\]|:(\d+):\d+)?:?\s*(.*)$')
listed = {}
for line in open('left-out.txt'):
    if line.strip():
        listed[line.split('#')[0].strip()] = line.rstrip('\n')
added = {}
for line in open(sys.argv[1], errors='replace'):
    m = ERR.match(line.strip())
    if not m: continue
    path = m.group(1)
    if '/built-src/' not in path: continue
    rel = 'src/main/java/' + path.split('/built-src/', 1)[1]
    import os
    if not os.path.exists(rel) or rel in listed or rel in added: continue
    reason = re.sub(r'\s+', ' ', m.group(5) or 'does not compile')[:160]
    added[rel] = f'{rel} # {reason}'
with open('left-out.txt', 'a') as f:
    for line in added.values(): f.write(line + '\n')
print(f'left-out: added {len(added)}, now {len(listed) + len(added)}')
