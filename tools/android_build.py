#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AAR libraries' classes on the class paths, makes R and the
resources apk with aapt v1 (shared/BUILD.md, sections 2 and 3) and writes Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PKG = 'chop.com.office_sur'
# the old support library that SlidingUpPanel needs: its classes only, its res and R stay out of aapt
NO_RES = re.compile(r'^com\.android\.support\.')


def explode(kind):
    """Unpacks each AAR of target/aars/<kind> and puts its jars' classes into the kind's class folder."""
    out = os.path.join(T, 'aars-x', kind)
    classes = os.path.join(T, 'classes' if kind == 'main' else 'test-classes')
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, 'aars', kind, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(out, name)
        libs.append((name, d))
        stamp = os.path.join(d, '.done')
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for e in z.namelist():
                    if e.endswith('/') or e == 'META-INF/MANIFEST.MF' or e.endswith('module-info.class') \
                            or e.startswith('META-INF/versions/'):
                        continue
                    z.extract(e, classes)
        open(stamp, 'w').close()
    return libs


def rewrite_res(src, dst):
    """Copies a library's res/ and rewrites what aapt v1 with API 29 can't read."""
    shutil.rmtree(dst, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            p, q = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(p, q)
                continue
            x = open(p, encoding='utf-8').read()
            x = re.sub(r'<attr name="android:lStar"[^>]*/>', '', x)
            x = re.sub(r'<item name="android:lStar">[^<]*</item>', '', x)
            x = re.sub(r'\s+android:lStar="[^"]*"', '', x)
            x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
            x = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', x)
            x = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], x)
            x = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', x)
            x = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), x)
            if folder.startswith('layout'):
                x = x.replace('"@id/', '"@+id/')
            if '<declare-styleable' in x:
                def dedupe(m):
                    seen, out = set(), []
                    for a in re.split(r'(?=<attr )', m.group(0)):
                        n = re.match(r'<attr\b[^>]*?name="([^"]+)"', a)
                        if n and n.group(1) in seen:
                            a = re.sub(r'^<attr [^>]*?(/>|>.*?</attr>)', '', a, flags=re.S)
                        elif n:
                            seen.add(n.group(1))
                        out.append(a)
                    return ''.join(out)
                x = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, x, flags=re.S)
            open(q, 'w', encoding='utf-8').write(x)


def main():
    libs = explode('main')
    explode('test')
    res_dirs, packages = [], []
    for name, d in libs:
        if NO_RES.match(name):
            continue
        r_txt = os.path.join(d, 'R.txt')
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1)
            if pkg != APP_PKG and pkg not in packages:
                packages.append(pkg)
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            dst = os.path.join(T, 'res-libs', name)
            rewrite_res(os.path.join(d, 'res'), dst)
            res_dirs.append(dst)
    gen = os.path.join(T, 'generated-sources')
    r_all = os.path.join(gen, 'r-all')
    shutil.rmtree(r_all, ignore_errors=True)
    os.makedirs(r_all)
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK] + (['-S', os.path.join(BASE, 'src', 'main', 'res')] if os.path.isdir(os.path.join(BASE, 'src', 'main', 'res')) else [])
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-J', r_all, '--extra-packages', ':'.join(packages), '-F', apk]
    if subprocess.run(cmd).returncode:
        sys.exit('aapt failed')
    # the app's R for kotlinc and javac; the libraries' R for javac only
    app, lib = os.path.join(gen, 'r'), os.path.join(gen, 'r-lib')
    for d in (app, lib):
        shutil.rmtree(d, ignore_errors=True)
    app_dir = APP_PKG.replace('.', '/')
    for root, _, files in os.walk(r_all):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), r_all)
            target = app if os.path.dirname(rel) == app_dir else lib
            os.makedirs(os.path.dirname(os.path.join(target, rel)), exist_ok=True)
            shutil.move(os.path.join(root, f), os.path.join(target, rel))
    # android:lStar (API 31) was stripped for aapt, but androidx classes still read its styleable index: give them
    # the index of the library's own lStar attribute
    for root, _, files in os.walk(lib):
        for f in files:
            p = os.path.join(root, f)
            x = open(p, encoding='utf-8').read()
            if 'ColorStateListItem_android_lStar' not in x:
                x = re.sub(r'(public static final int ColorStateListItem_lStar = (\d+);)',
                           r'\1 public static final int ColorStateListItem_android_lStar = \2;', x)
                open(p, 'w', encoding='utf-8').write(x)
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\nandroid_custom_package={APP_PKG}\n')
    # sources: src/main/java less the first commit's androidx/recyclerview/R.java, whose aapt2 ids aapt v1 can't
    # keep (aapt makes that R here)
    left = {'androidx/recyclerview/R.java'}
    src, dst = os.path.join(BASE, 'src', 'main', 'java'), os.path.join(gen, 'java-src')
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel in left:
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(dst, rel))


main()
