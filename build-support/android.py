#!/usr/bin/env python3
"""Run by Maven in generate-sources: fetches the libraries in android-deps.txt (each without its
transitive dependencies), unzips their classes into target/classes (test ones into
target/test-classes), links every library's and the app's resources with Debian's aapt2 into
target/android/resources.apk, compiles the R classes, and writes Robolectric's test_config."""
import glob, os, re, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
work = os.path.join(target, "android")
framework = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "http://schemas.android.com/apk/res/android"
ET.register_namespace("android", ANDROID)


def run(*cmd):
    subprocess.run(cmd, check=True)


def fetch():
    deps = []
    for line in open(os.path.join(base, "android-deps.txt")):
        if line.strip() and not line.startswith("#"):
            g, a, v, t, *scope = line.strip().split(":")
            deps.append(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                        f"<type>{t}</type><scope>{scope[0] if scope else 'compile'}</scope><exclusions><exclusion>"
                        "<groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = os.path.join(work, "pom.xml")
    with open(pom, "w") as f:
        f.write("<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>android-deps"
                "</artifactId><version>1</version><dependencies>" + "".join(deps) + "</dependencies></project>")
    run("mvn", "-q", "-B", "-f", pom, "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies",
        "-DoutputDirectory=" + os.path.join(work, "libs"), "-Dmdep.useSubDirectoryPerScope=true",
        "-Dmdep.prependGroupId=true")


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if not name.endswith("module-info.class") and not name.startswith("META-INF/versions/"):
                z.extract(name, dest)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", out))


def fix_res(res, known):
    """framework-res.apk is API 29: drop or rename what names a newer android: attribute."""
    for folder, _, names in os.walk(res):
        for name in names:
            path = os.path.join(folder, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            renamed = sorted({a for a in re.findall(r'<attr name="android:(\w+)"', text) if a not in known})
            new = re.sub(r'<attr name="android:(\w+)"',
                         lambda m: m.group(0) if m.group(1) in known else f'<attr name="android_{m.group(1)}"', text)
            new = new.replace("</resources>", "".join(f'<attr name="android_{a}"/>' for a in renamed) + "</resources>")
            new = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                         lambda m: m.group(0) if m.group(1) in known else "", new)
            new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack():
    known = framework_attrs()
    for scope, dest in (("compile", "classes"), ("test", "test-classes")):
        folder = os.path.join(work, "libs", scope)
        for file in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            path, into = os.path.join(folder, file), os.path.join(target, dest)
            if file.endswith(".jar"):
                unzip_classes(path, into)
                continue
            out = os.path.join(work, "aar", file[:-4])
            with zipfile.ZipFile(path) as z:
                z.extractall(out)
            for jar in glob.glob(os.path.join(out, "classes.jar")) + glob.glob(os.path.join(out, "libs/*.jar")):
                unzip_classes(jar, into)
            if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"), known)
                run("aapt2", "compile", "--dir", os.path.join(out, "res"), "-o", out + ".zip")


def libraries():
    aars = os.path.join(work, "aar")
    return [(ET.parse(os.path.join(aars, d, "AndroidManifest.xml")).getroot(),
             os.path.join(aars, d + ".zip") if os.path.exists(os.path.join(aars, d + ".zip")) else None)
            for d in sorted(os.listdir(aars)) if os.path.isdir(os.path.join(aars, d))]


def link(libs):
    app = ET.parse(os.path.join(base, "src/main/AndroidManifest.xml")).getroot()
    application = app.find("application")
    for manifest, _ in libs:
        for child in manifest.find("application") if manifest.find("application") is not None else []:
            if child.tag in ("activity", "meta-data"):
                application.append(child)
    merged = os.path.join(work, "AndroidManifest.xml")
    ET.ElementTree(app).write(merged, encoding="utf-8", xml_declaration=True)
    flat = os.path.join(work, "app.zip")
    run("aapt2", "compile", "--dir", os.path.join(base, "src/main/res"), "-o", flat)
    gen = os.path.join(work, "r")
    packages = ":".join(m.get("package") for m, _ in libs)
    cmd = ["aapt2", "link", "-I", framework, "--manifest", merged, "-o", os.path.join(work, "resources.apk"),
           "--java", gen, "--auto-add-overlay", "--extra-packages", packages]
    for _, lib in libs:
        if lib:
            cmd += ["-R", lib]
    run(*cmd, "-R", flat)
    sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs]
    run("javac", "-nowarn", "-d", os.path.join(target, "classes"), *sources)
    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={merged}\nandroid_resource_apk={work}/resources.apk\n"
                f"android_custom_package={app.get('package')}\n")


os.makedirs(work, exist_ok=True)
stamp = os.path.join(work, "unpacked")
if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(os.path.join(base, "android-deps.txt")):
    fetch()
    unpack()
    open(stamp, "w").close()
link(libraries())
