#!/usr/bin/env python3
"""Prints one <dependency> per artifact of the closure of the given G:A:V roots, resolved the way
Gradle does it (the highest requested version wins), for pom.xml.

Maven's own resolution fails on AndroidX POMs (exact ranges such as [1.7.0], AARs named without
<type>aar</type>), so pom.xml lists the whole closure flat, each entry with a *:* exclusion.
POMs come from the same registry Maven uses and are cached under ~/.cache/pomcache.
Usage: python3 tools/resolve.py G:A:V ... [--skip G:A|G:*] > fragment.xml
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = os.environ.get("MAVEN_REPO", "https://repo.maven.apache.org/maven2")
CACHE = os.path.expanduser("~/.cache/pomcache")


def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = os.path.join(CACHE, path + (".head" if ext != "pom" else ""))
    if os.path.exists(local):
        return open(local, "rb").read()
    os.makedirs(os.path.dirname(local), exist_ok=True)
    req = urllib.request.Request(f"{REPO}/{path}", method="GET" if ext == "pom" else "HEAD")
    try:
        data = urllib.request.urlopen(req, timeout=60).read() if ext == "pom" else b"ok"
    except Exception:
        data = b""
    open(local, "wb").write(data)
    return data


def vkey(v):
    return [(0, int(p), "") if p.isdigit() else (-1, 0, p) for p in re.split(r"[.\-]", v)]


def strip(tag):
    return tag.split("}")[-1]


def child(el, name):
    for c in el:
        if strip(c.tag) == name:
            return c
    return None


def text(el, name, default=None):
    c = child(el, name) if el is not None else None
    return c.text.strip() if c is not None and c.text else default


POMS = {}


def pom(g, a, v):
    key = (g, a, v)
    if key in POMS:
        return POMS[key]
    data = fetch(g, a, v, "pom")
    if not data:
        POMS[key] = None
        return None
    root = ET.fromstring(data)
    props, managed = {}, {}
    par = child(root, "parent")
    if par is not None:
        p = pom(text(par, "groupId"), text(par, "artifactId"), text(par, "version"))
        if p:
            props.update(p["props"])
            managed.update(p["managed"])
    gid = text(root, "groupId") or text(par, "groupId")
    ver = text(root, "version") or text(par, "version")
    props.update({"project.groupId": gid, "project.version": ver, "pom.version": ver, "version": ver})
    pe = child(root, "properties")
    for c in (pe if pe is not None else []):
        props[strip(c.tag)] = (c.text or "").strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
        return s

    dm = child(root, "dependencyManagement")
    for d in (child(dm, "dependencies") if dm is not None else None) or []:
        dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version", ""))
        if text(d, "scope") == "import":
            b = pom(dg, da, dv)
            if b:
                managed.update(b["managed"])
        else:
            managed[(dg, da)] = dv
    deps = []
    for d in (child(root, "dependencies") if child(root, "dependencies") is not None else []):
        if text(d, "scope", "compile") not in ("compile", "runtime") or text(d, "optional") == "true":
            continue
        dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
        dv = sub(text(d, "version", "")) or managed.get((dg, da), "")
        dv = dv.strip("[]()").split(",")[0].strip()
        if dv and "$" not in dv:
            deps.append((dg, da, dv))
    res = {"props": props, "managed": managed, "deps": deps, "packaging": sub(text(root, "packaging", "jar"))}
    POMS[key] = res
    return res


def main(argv):
    skips = [s for i, s in enumerate(argv) if i > 0 and argv[i - 1] == "--skip"]
    roots = [tuple(r.split(":")) for i, r in enumerate(argv) if r != "--skip" and (i == 0 or argv[i - 1] != "--skip")]

    def skipped(g, a):
        return any(s in (f"{g}:{a}", f"{g}:*") for s in skips)

    selected = {}
    while True:
        seen, order, queue = {}, [], list(roots)
        while queue:
            g, a, v = queue.pop(0)
            if skipped(g, a):
                continue
            best = max([v, selected.get((g, a), v), seen.get((g, a), v)], key=vkey)
            if seen.get((g, a)) == best:
                continue
            seen[(g, a)] = best
            if (g, a) not in order:
                order.append((g, a))
            p = pom(g, a, best)
            if p:
                queue.extend(p["deps"])
        if seen == selected:
            break
        selected = seen
    for g, a in sorted(order):
        v = selected[(g, a)]
        p = pom(g, a, v)
        if p is None:
            print(f"<!-- no POM for {g}:{a}:{v} -->")
            continue
        kind = "aar" if p["packaging"].startswith("aar") else "jar"
        if not fetch(g, a, v, kind):
            other = "jar" if kind == "aar" else "aar"
            if not fetch(g, a, v, other):
                continue  # a POM-only redirect: its platform artifacts are listed on their own
            kind = other
        typ = "<type>aar</type>" if kind == "aar" else ""
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}"
              f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")


if __name__ == "__main__":
    main(sys.argv[1:])
