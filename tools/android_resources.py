#!/usr/bin/env python3
"""Build step (run by maven-antrun-plugin in generate-sources).

Unpacks the AARs that copy-dependencies put in target/aar: their classes.jar and libs/*.jar go
into target/classes, their res/ (but androidx's) goes to aapt. aapt then makes the R classes (constant ids) for the
app and for every package whose R the code imports, and the resource table that Robolectric reads
through test_config.properties. R2 of the parents-circle module is a copy of its R.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(base, 'target')
unpacked = os.path.join(target, 'aar-unpacked')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
OWN_PACKAGES = ['com.cyvozo.parents.am.zmcircle', 'com.zenvevio.lib.common', 'com.zenvevio.lib.wangyiyun',
                'com.sx985.aspectaop', 'com.cyvozo.teacher.lib_faceview']

os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('.class') and not os.path.exists(os.path.join(classes, entry)):
                        z.extract(entry, classes)
    res = os.path.join(out, 'res')
    if name.startswith('androidx.'):
        continue  # classes only: androidx's res repeats the support library's attributes
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
    with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
        m = re.search(r'package="([^"]+)"', f.read())
    if m and os.path.isdir(res) and m.group(1) not in packages:
        packages.append(m.group(1))

# AARs that only the tests use: their classes go to target/test-classes.
main_aars = set(os.path.basename(a) for a in glob.glob(os.path.join(target, 'aar', '*.aar')))
test_classes = os.path.join(target, 'test-classes')
for aar in sorted(glob.glob(os.path.join(target, 'aar-test', '*.aar'))):
    if os.path.basename(aar) in main_aars:
        continue
    with zipfile.ZipFile(aar) as z:
        if 'classes.jar' in z.namelist():
            jar = os.path.join(target, os.path.basename(aar) + '.classes.jar')
            with open(jar, 'wb') as out:
                out.write(z.read('classes.jar'))
            with zipfile.ZipFile(jar) as j:
                for entry in j.namelist():
                    if entry.endswith('.class'):
                        j.extract(entry, test_classes)

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', manifest,
       '-S', os.path.join(base, 'src', 'main', 'res')]
for res in res_dirs:
    cmd += ['-S', res]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk',
        '--extra-packages', ':'.join(packages + OWN_PACKAGES), '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)

r = os.path.join(gen, 'com', 'cyvozo', 'parents', 'am', 'zmcircle', 'R.java')
with open(r, encoding='utf-8') as f:
    text = f.read()
with open(os.path.join(os.path.dirname(r), 'R2.java'), 'w', encoding='utf-8') as f:
    f.write(text.replace('public final class R {', 'public final class R2 {'))

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.sx985.am\n'
            % (os.path.join(target, 'resources.ap_'), manifest))
