#!/usr/bin/env python3
"""Flatten the dependency closure of AAR/JAR libraries into a Maven <dependencies> block.

Why: Google/AndroidX POMs are written for Gradle. Maven alone fails on them because
  * some POMs name AAR dependencies without <type>aar</type> (e.g. material),
    so Maven looks for a .jar that does not exist;
  * Gradle 'strict' versions become hard ranges like [1.7.0] that Maven refuses to mediate.
This script walks the POMs itself with Gradle-like rules (highest requested version wins,
[x] and [x,y) ranges count as x, a dependency's type comes from the target POM's
<packaging>), then writes every artifact of the closure as a direct dependency with the
right <type> and <exclusions>*:*</exclusions>, between the markers
    <!-- BEGIN LOCKED DEPENDENCIES -->  ...  <!-- END LOCKED DEPENDENCIES -->
in pom.xml. Maven then does no transitive resolution at all for these.

usage: python3 tools/lock-deps.py deps.txt pom.xml
deps.txt: one 'group:artifact:version[:scope]' per line (scope compile|test, default compile);
          '#' starts a comment. A line 'exclude group:artifact' drops that artifact everywhere;
          a line 'force group:artifact:version' fixes its version whatever is requested.
POMs missing from ~/.m2 are fetched with one 'mvn dependency:resolve' per round.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((1, int(p), ""))
        else:  # qualifiers (alpha, beta, rc) sort below numbers
            out.append((0, 0, p))
    return out


def vmax(a, b):
    if a is None:
        return b
    return a if vkey(a) >= vkey(b) else b


def norm_version(v):
    v = v.strip()
    m = re.match(r"^[\[(]\s*([^,\])]*)\s*(,.*)?[\])]$", v)
    if m:
        return m.group(1).strip() or None
    return v


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def strip_ns(root):
    for el in root.iter():
        if isinstance(el.tag, str) and "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root


def fetch_poms(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    d = tempfile.mkdtemp(prefix="lockdeps")
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in gavs)
    open(os.path.join(d, "pom.xml"), "w").write(
        "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>"
        f"<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>")
    r = subprocess.run(["mvn", "-B", "-q", "dependency:resolve"], cwd=d,
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        # fall back to one at a time so one missing POM does not hide the others
        for g, a, v in gavs:
            subprocess.run(["mvn", "-B", "-q", "dependency:get", "-Dtransitive=false",
                            f"-Dartifact={g}:{a}:{v}:pom"], stdout=subprocess.DEVNULL,
                           stderr=subprocess.DEVNULL)


_models = {}


def model(g, a, v):
    """Return dict(packaging, props, mgmt{(g,a):v}, deps[list], constraints[list])."""
    key = (g, a, v)
    if key in _models:
        return _models[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        fetch_poms([key])
    if not os.path.exists(p):
        raise SystemExit(f"POM not found: {g}:{a}:{v}")
    root = strip_ns(ET.parse(p).getroot())
    props, mgmt = {}, {}
    parent = root.find("parent")
    if parent is not None:
        pg, pa, pv = (parent.findtext(t).strip() for t in ("groupId", "artifactId", "version"))
        pm = model(pg, pa, pv)
        props.update(pm["props"])
        mgmt.update(pm["mgmt"])
    props.update({
        "project.groupId": g, "project.artifactId": a, "project.version": v,
        "pom.version": v, "version": v, "project.parent.version": (parent.findtext("version") if parent is not None else v)})
    for el in root.find("properties") if root.find("properties") is not None else []:
        if isinstance(el.tag, str):
            props[el.tag] = (el.text or "").strip()

    def sub(s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if s2 == s:
                break
            s = s2
        return s

    constraints = []
    dm = root.find("dependencyManagement/dependencies")
    if dm is not None:
        for d in dm.findall("dependency"):
            dg, da = sub(d.findtext("groupId", "")), sub(d.findtext("artifactId", ""))
            dv = sub(d.findtext("version", "") or "")
            if d.findtext("scope") == "import":
                im = model(dg, da, norm_version(dv))
                for k, val in im["mgmt"].items():
                    mgmt.setdefault(k, val)
            elif dv:
                mgmt[(dg, da)] = norm_version(dv)
                constraints.append((dg, da, norm_version(dv)))
    deps = []
    ds = root.find("dependencies")
    for d in (ds.findall("dependency") if ds is not None else []):
        scope = (d.findtext("scope") or "compile").strip()
        if scope not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true":
            continue
        dg, da = sub(d.findtext("groupId", "")), sub(d.findtext("artifactId", ""))
        dv = d.findtext("version")
        dv = norm_version(sub(dv)) if dv else mgmt.get((dg, da))
        if not dv:
            print(f"warning: no version for {dg}:{da} in {g}:{a}:{v}", file=sys.stderr)
            continue
        excl = {(sub(e.findtext("groupId", "")), sub(e.findtext("artifactId", "")))
                for e in d.findall("exclusions/exclusion")}
        deps.append((dg, da, dv, d.findtext("classifier"), excl))
    m = {"packaging": (root.findtext("packaging") or "jar").strip(), "props": props,
         "mgmt": mgmt, "deps": deps, "constraints": constraints}
    _models[key] = m
    return m


FORCED = {}


def resolve(roots, excluded):
    """roots: list of (g,a,v,scope). Returns {(g,a): (version, scope, classifier)}."""
    chosen = {}
    for _ in range(50):
        # one BFS with the currently chosen versions
        seen, scope_of, todo, requested, constr = set(), {}, [], {}, {}
        for g, a, v, s in roots:
            requested[(g, a)] = FORCED.get((g, a)) or vmax(requested.get((g, a)), v)
            todo.append(((g, a), s, frozenset()))
        classifier = {}
        edges = {}
        while todo:
            # prefetch POMs of this layer in one Maven run
            fetch_poms([(ga[0], ga[1], FORCED.get(ga) or vmax(chosen.get(ga), requested[ga])) for ga, _, _ in todo if ga not in excluded])
            nxt = []
            for ga, s, excl in todo:
                if ga in excluded:
                    continue
                if (ga, s) in seen:
                    continue
                seen.add((ga, s))
                if scope_of.get(ga) != "compile":
                    scope_of[ga] = s
                v = FORCED.get(ga) or vmax(chosen.get(ga), requested[ga])
                m = model(ga[0], ga[1], v)
                for cg, ca, cv in m["constraints"]:
                    constr[(cg, ca)] = vmax(constr.get((cg, ca)), cv)
                for dg, da, dv, cl, dexcl in m["deps"]:
                    dga = (dg, da)
                    if dga in excl or (dg, "*") in excl or ("*", "*") in excl:
                        continue
                    requested[dga] = FORCED.get(dga) or vmax(requested.get(dga), dv)
                    if cl:
                        classifier[dga] = cl
                    nxt.append((dga, s, excl | dexcl))
                    edges.setdefault(ga, []).append(dga)
            todo = nxt
        new = {}
        for ga, s in scope_of.items():
            if ga in excluded:
                continue
            v = requested[ga]
            if ga in constr:  # Gradle constraints (published as dependencyManagement) raise versions
                v = vmax(v, constr[ga])
            new[ga] = FORCED.get(ga) or vmax(chosen.get(ga), v)
        if new == chosen:
            # order: every library before the libraries it depends on (reverse DFS post-order),
            # roots in deps.txt order; tools/aapt.sh gives earlier AARs' resources precedence
            order, done = [], set()

            def dfs(n):
                if n in done:
                    return
                done.add(n)
                for c in edges.get(n, []):
                    dfs(c)
                order.append(n)
            for g, a, _, _ in roots:
                dfs((g, a))
            order.reverse()
            return {ga: (chosen[ga], scope_of[ga], classifier.get(ga)) for ga in order if ga in chosen}
        chosen = new
    raise SystemExit("did not converge")


def main():
    deps_file, pom = sys.argv[1], sys.argv[2]
    roots, excluded = [], set()
    for line in open(deps_file):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        if line.startswith("force "):
            g, a, v = line.split()[1].split(":")
            FORCED[(g, a)] = v
            continue
        if line.startswith("exclude "):
            g, a = line.split()[1].split(":")
            excluded.add((g, a))
            continue
        parts = line.split(":")
        roots.append((parts[0], parts[1], parts[2], parts[3] if len(parts) > 3 else "compile"))
    res = resolve(roots, excluded)
    lines = []
    for (g, a), (v, s, cl) in sorted(res.items(), key=lambda x: x[1][1] != "compile"):  # stable
        pk = model(g, a, v)["packaging"]
        typ = {"aar": "aar", "pom": "pom"}.get(pk, "jar")
        if typ == "pom":
            continue  # KMP/BOM placeholders: nothing to put on a class path
        extra = f"<type>{typ}</type>" if typ != "jar" else ""
        extra += f"<classifier>{cl}</classifier>" if cl else ""
        extra += "<scope>test</scope>" if s == "test" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                     f"<version>{v}</version>{extra}<exclusions><exclusion><groupId>*</groupId>"
                     f"<artifactId>*</artifactId></exclusion></exclusions></dependency>")
    text = open(pom).read()
    b, e = "<!-- BEGIN LOCKED DEPENDENCIES -->", "<!-- END LOCKED DEPENDENCIES -->"
    i, j = text.index(b) + len(b), text.index(e)
    text = text[:i] + "\n    <!-- generated by tools/lock-deps.py from deps.txt: do not edit by hand -->\n" + \
        "\n".join(lines) + "\n    " + text[j:]
    open(pom, "w").write(text)
    n_aar = sum(1 for l in lines if "<type>aar</type>" in l)
    print(f"locked {len(lines)} artifacts ({n_aar} AARs) into {pom}")


if __name__ == "__main__":
    main()
