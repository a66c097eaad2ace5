#!/usr/bin/env python3
"""Copies each AAR's res/ to res-aapt1/ in a form Debian's aapt (v1) accepts.

Usage: fixres.py FRAMEWORK_RES_APK AAR_DIR...
aapt v1 predates several resource forms that modern AARs use; each change below keeps the names
that the libraries' own R classes hold:
- @macro/ references are inlined and <macro> dropped; <id> becomes <item type="id">;
- format= is dropped from android: attrs that a styleable redeclares;
- a framework attr unknown to the framework apk becomes a local attr android_NAME inside a
  styleable (so R.styleable.X_android_NAME still exists); elsewhere unknown android: attrs,
  items and @android: references are dropped;
- a percentage <dimen> becomes a fraction item; "@id/" outside values becomes "@+id/";
- -v30 and newer qualifier folders are dropped.
"""
import os, re, shutil, subprocess, sys, xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
ET.register_namespace("android", ANDROID)
ET.register_namespace("app", "http://schemas.android.com/apk/res-auto")
ET.register_namespace("tools", "http://schemas.android.com/tools")
ET.register_namespace("aapt", "http://schemas.android.com/aapt")


def framework(apk):
    out = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:(\w+/[\w.]+): flags=0x4", out))


def main(apk, dirs):
    known = framework(apk)
    for d in dirs:
        res, out = os.path.join(d, "res"), os.path.join(d, "res-aapt1")
        if not os.path.isdir(res):
            continue
        shutil.rmtree(out, ignore_errors=True)
        macros = {}
        for sub in os.listdir(res):
            if sub.startswith("values"):
                for f in os.listdir(os.path.join(res, sub)):
                    for el in ET.parse(os.path.join(res, sub, f)).getroot():
                        if el.tag == "macro":
                            macros[el.get("name")] = (el.text or "").strip()

        def inline(s):
            for _ in range(5):
                s = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
            return s

        def unknown_ref(s):
            return any(f"{t}/{n}" not in known for t, n in re.findall(r"[@?]android:(?:attr/)?(\w+)/([\w.]+)", s or "")
                       if t != "attr") or any(f"attr/{n}" not in known for n in re.findall(r"\?android:(?:attr/)?([\w.]+)", s or "")
                                              if "/" not in n)

        for sub in sorted(os.listdir(res)):
            m = re.search(r"-v(\d+)$", sub)
            if m and int(m.group(1)) >= 30:
                continue
            os.makedirs(os.path.join(out, sub))
            for f in os.listdir(os.path.join(res, sub)):
                src, dst = os.path.join(res, sub, f), os.path.join(out, sub, f)
                if not f.endswith(".xml"):
                    shutil.copy(src, dst)
                    continue
                text = inline(open(src, encoding="utf-8").read())
                if not sub.startswith("values"):
                    text = text.replace('"@id/', '"@+id/')
                    root = ET.fromstring(text.encode())
                    for el in root.iter():
                        for k in list(el.attrib):
                            if k.startswith("{%s}" % ANDROID) and f"attr/{k.split('}')[1]}" not in known:
                                del el.attrib[k]
                            elif unknown_ref(el.attrib.get(k)):
                                del el.attrib[k]
                    ET.ElementTree(root).write(dst, encoding="utf-8", xml_declaration=True)
                    continue
                root = ET.fromstring(text.encode())
                for el in list(root):
                    if el.tag == "macro":
                        root.remove(el)
                    elif el.tag == "id":
                        el.tag = "item"
                        el.set("type", "id")
                    elif el.tag == "dimen" and (el.text or "").strip().endswith("%"):
                        el.tag = "item"
                        el.set("type", "dimen")
                        el.set("format", "fraction")
                    elif el.tag == "declare-styleable":
                        for a in list(el):
                            name = a.get("name", "")
                            if name.startswith("android:"):
                                if f"attr/{name[8:]}" in known:
                                    a.attrib.pop("format", None)
                                    for c in list(a):
                                        a.remove(c)
                                elif name == "android:lStar":
                                    a.set("name", "android_lStar")
                                    a.set("format", "float")
                                else:
                                    el.remove(a)
                    elif el.tag == "style" or (el.tag in ("item", "color", "drawable", "dimen") and unknown_ref(el.text)):
                        if el.tag != "style":
                            root.remove(el)
                            continue
                        if unknown_ref(el.get("parent")):
                            root.remove(el)
                            continue
                        for it in list(el):
                            n = it.get("name", "")
                            if (n.startswith("android:") and f"attr/{n[8:]}" not in known) or unknown_ref(it.text):
                                el.remove(it)
                ET.ElementTree(root).write(dst, encoding="utf-8", xml_declaration=True)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2:])
