#!/usr/bin/env python3
"""Gradle-like 'highest version wins' resolver over Maven poms, fetching with mvn (transitive=false)."""
import sys, os, re, subprocess, json, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
def vkey(v):
    m = re.match(r'^([\d.]+)(?:-(.*))?$', v)
    nums = tuple(int(x) for x in m.group(1).split('.') if x) if m else (0,)
    q = (m.group(2) or '') if m else v
    rank = 4
    for i, p in enumerate(['alpha', 'beta', 'rc']):
        if q.startswith(p): rank = i + 1
    qn = int(re.sub(r'\D', '', q) or 0)
    return (nums + (0,) * (4 - len(nums)), rank, qn)
def norm(v):
    v = v.strip()
    m = re.match(r'^\[([^,\]]+)\]$', v)
    if m: return m.group(1)
    if v.startswith('[') or v.startswith('('):
        lo = v[1:].split(',')[0].strip()
        return lo
    return v
def pompath(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs, types):
    """gavs: list of (g,a,v); types parallel list of type strings"""
    deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>"
                   f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                   for (g, a, v), t in zip(gavs, types))
    pom = f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>resolve</artifactId><version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>"""
    open('fetchpom.xml', 'w').write(pom)
    r = subprocess.run(['mvn', '-B', '-q', '-f', 'fetchpom.xml', 'dependency:resolve'], capture_output=True, text=True)
    if r.returncode and len(gavs) > 1:  # some version is not served: fetch one by one, skipping the missing
        from concurrent.futures import ThreadPoolExecutor
        with ThreadPoolExecutor(8) as ex:
            list(ex.map(lambda x: subprocess.run(['mvn', '-B', '-q', 'dependency:get', '-Dtransitive=false',
                '-Dartifact=%s:%s:%s:%s' % (x[0] + (x[1],))], capture_output=True), zip(gavs, types)))
    elif r.returncode: print('not served: %s' % (gavs,), file=sys.stderr)
def readpom(g, a, v):
    if not os.path.exists(pompath(g, a, v)): return 'missing', []
    t = ET.parse(pompath(g, a, v)).getroot()
    pk = t.find('m:packaging', NS); pk = pk.text if pk is not None else 'jar'
    out = []
    dm = {}
    for d in t.findall('m:dependencyManagement/m:dependencies/m:dependency', NS):
        v = d.find('m:version', NS)
        if v is not None: dm[(d.find('m:groupId', NS).text, d.find('m:artifactId', NS).text)] = v.text
    for d in t.findall('m:dependencies/m:dependency', NS):
        if d.find('m:version', NS) is None:
            k = (d.find('m:groupId', NS).text, d.find('m:artifactId', NS).text)
            if k not in dm: print('warning: no version for %s:%s in %s:%s:%s, skipped' % (k + (g, a, v)), file=sys.stderr); continue
            ET.SubElement(d, '{http://maven.apache.org/POM/4.0.0}version').text = dm[k]
        f = lambda k: (d.find('m:' + k, NS).text if d.find('m:' + k, NS) is not None else None)
        if f('scope') in ('test', 'provided', 'system'): continue
        if f('optional') == 'true': continue
        out.append((f('groupId'), f('artifactId'), norm(f('version'))))
    return pk, out
roots = [tuple(x.split(':')) for x in sys.argv[1:]]
best = {}; seen = set(); pk = {}
frontier = roots
while frontier:
    need = [x for x in frontier if not os.path.exists(pompath(*x))]
    if need: fetch(need, ['pom'] * len(need))
    nxt = []
    for g, a, v in frontier:
        if (g, a, v) in seen: continue
        seen.add((g, a, v))
        p, deps = readpom(g, a, v); pk[(g, a, v)] = p
        if p == 'missing': print('not served: %s:%s:%s' % (g, a, v), file=sys.stderr); continue
        if (g, a) not in best or vkey(v) > vkey(best[(g, a)]): best[(g, a)] = v
        for d in deps:
            if d not in seen: nxt.append(d)
    frontier = list(dict.fromkeys(nxt))
# walk the winning versions only; emit dependents before their dependencies (reverse post-order),
# which is also the aapt -S priority order (first wins)
final = {}; post = []
def walk(g, a):
    if (g, a) in final or (g, a) not in best: return
    v = best[(g, a)]; final[(g, a)] = v
    for dg, da, _ in readpom(g, a, v)[1]: walk(dg, da)
    post.append((g, a))
sys.setrecursionlimit(10000)
for g, a, v in roots: walk(g, a)
order = list(reversed(post))
arts = [((g, a), final[(g, a)]) for g, a in order]
types = []
for (g, a), v in arts:
    p = pk.get((g, a, v), 'jar')
    types.append('aar' if p == 'aar' else ('pom' if p == 'pom' else 'jar'))
fetch([(g, a, v) for (g, a), v in arts], types)
for ((g, a), v), t in zip(arts, types):
    print(f"{g}:{a}:{v}:{t}")
