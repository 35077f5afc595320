/*
 * Prepares the Android side of the build in one pass through main. It reads two lists of AAR paths
 * and unpacks every listed AAR's class jars into target/classes or target/test-classes; for AARs
 * on the runtime list it also copies their res files and notes their manifest packages. The copied
 * resources are rewritten, then a single aapt run writes R.java sources and target/resources.ap_
 * from the pinned drawable ids, the app's res folder and each library's res folder. The generated
 * R.java files are trimmed, a properties file points Robolectric at the manifest and resource
 * package, and gcc builds target/native/libhello-jni.so. Any tool that exits non-zero stops the
 * run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin from the project folder:
 * unpacks the AARs' classes, makes their resources readable to Debian's aapt (v1), runs aapt for R
 * and the resource package that Robolectric loads, and compiles the native library hello-jni.
 */
public class AndroidBuild {
    static final Path T = Paths.get("target");

    public static void main(String[] args) throws Exception {
        Path classes = Files.createDirectories(T.resolve("classes"));
        Path testClasses = Files.createDirectories(T.resolve("test-classes"));
        // AARs in aar-runtime.txt feed the main classes and resources; any other AAR of
        // aar-test.txt only adds its classes to test-classes.
        Set<String> runtime = aars("aar-runtime.txt");
        List<String> res = new ArrayList<>(List.of("-S", pins().toString(), "-S", "src/main/res"));
        Set<String> packages = new TreeSet<>();
        for (String aar : aars("aar-test.txt")) {
            try (ZipFile zip = new ZipFile(aar)) {
                Path out = T.resolve("aar-res").resolve(Paths.get(aar).getFileName().toString());
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                        unjar(zip.getInputStream(e), runtime.contains(aar) ? classes : testClasses);
                    } else if (n.startsWith("res/") && !e.isDirectory() && runtime.contains(aar)) {
                        // Resources under a -vN qualifier above 29 are skipped, so
                        // res/values-v31/values.xml is left out while res/drawable-v21/x.xml is
                        // copied.
                        Matcher v = Pattern.compile("-v(\\d+)[/-]").matcher(n);
                        if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                        // Rebuilds the entry's folders under target/aar-res/<aar file name>/, so
                        // each library keeps its own res tree.
                        Path f = Files.createDirectories(out.resolve(n).getParent()).resolve(out.resolve(n).getFileName());
                        Files.copy(zip.getInputStream(e), f, StandardCopyOption.REPLACE_EXISTING);
                    } else if (n.equals("AndroidManifest.xml") && runtime.contains(aar)) {
                        Matcher p = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        // A package is added only if its AAR carries at least one res file, so
                        // --extra-packages names just the libraries that have resources.
                        if (p.find() && zip.stream().anyMatch(r -> r.getName().startsWith("res/") && !r.isDirectory())) packages.add(p.group(1));
                    }
                }
                if (Files.isDirectory(out.resolve("res"))) {
                    fixResources(out.resolve("res"));
                    res.addAll(List.of("-S", out.resolve("res").toString()));
                }
            }
        }
        Path r = T.resolve("generated-sources/r");
        Files.createDirectories(r);
        // -m with -J writes each R.java under its package folders in target/generated-sources/r,
        // and -F writes the resource package that test_config.properties names below.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", r.toString(), "-F", T.resolve("resources.ap_").toString(), "--extra-packages", String.join(":", packages)));
        aapt.addAll(res);
        run(aapt);
        try (Stream<Path> files = Files.walk(r)) {
            for (Path f : files.filter(p -> p.toString().endsWith("R.java")).collect(Collectors.toList())) {
                String s = Files.readString(f).replaceAll("(?s)/\\*\\*.*?\\*/", "");
                // The drawable regex stops at the first newline followed by four spaces and a
                // brace, which closes that nested class, so only the drawable table is cut.
                if (f.endsWith("com/google/android/material/R.java")) {
                    // src/main/java/com/google/android/material/R$drawable.java is that package's drawable table.
                    s = s.replaceAll("(?s)public static final class drawable \\{.*?\\n    \\}", "");
                }
                Files.writeString(f, s);
            }
        }
        // Robolectric looks up com/android/tools/test_config.properties on the classpath, which is
        // why the file goes into test-classes; absolute paths keep it valid from any working
        // folder.
        Path config = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + T.resolve("resources.ap_").toAbsolutePath()
                + "\nandroid_custom_package=com.beldavia.livecricketscore\n");
        List<String> gcc = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O2",
                "-I" + System.getProperty("java.home.include"), "-I" + System.getProperty("java.home.include") + "/linux"));
        for (String name : System.getProperties().stringPropertyNames()) {
            // Each system property native.x=v becomes -DX="v". substring(7) drops the seven
            // characters of "native.", so native.greeting=hi gives -DGREETING="hi", a C string
            // literal because ProcessBuilder passes the quotes through without a shell.
            if (name.startsWith("native.")) gcc.add("-D" + name.substring(7).toUpperCase() + "=\"" + System.getProperty(name) + "\"");
        }
        Files.createDirectories(T.resolve("native"));
        gcc.addAll(List.of("-o", T.resolve("native/libhello-jni.so").toString(), "src/main/jni/hello-jni.c"));
        run(gcc);
    }

    /**
     * Reads target/<list> as paths joined by File.pathSeparator. The empty check is needed because
     * splitting an empty string yields one empty entry. The LinkedHashSet keeps the list's order
     * and drops repeats.
     */
    static Set<String> aars(String list) throws IOException {
        String s = Files.readString(T.resolve(list)).trim();
        return s.isEmpty() ? new LinkedHashSet<>() : new LinkedHashSet<>(Arrays.asList(s.split(File.pathSeparator)));
    }

    /**
     * Copies only the .class entries of a jar stream into the given folder, creating their package
     * folders. Files.copy reads the ZipInputStream only to the end of the current entry, so each
     * file gets exactly one entry's bytes.
     */
    static void unjar(InputStream in, Path to) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
            Path f = to.resolve(e.getName());
            Files.createDirectories(f.getParent());
            Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites what aapt v1 can't read in the libraries' resources (each was found by trying). */
    static void fixResources(Path res) throws IOException {
        List<Path> xml;
        try (Stream<Path> files = Files.walk(res)) {
            xml = files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // Macros from every file go into one map, so a file can use a macro defined in another;
        // this first pass must finish before any file is rewritten.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : xml) {
            for (Matcher m = macro.matcher(Files.readString(f)); m.find(); ) macros.put(m.group(1), m.group(2));
        }
        for (Path f : xml) {
            // Macro definitions are removed first. Then an <id name/> becomes an id item, format
            // is dropped from attrs named android:..., @id/ references become @+id/, a percent
            // dimen such as <dimen name="a">50%</dimen> becomes a fraction item, and the
            // android:lStar attr becomes a local float attr.
            String s = Files.readString(f), t = macro.matcher(s).replaceAll("");
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1").replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
                    .replace("=\"@id/", "=\"@+id/")
                    .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>")
                    .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            // After each replacement the matcher restarts on the new text. String.replace swaps
            // every copy of that reference at once, so the loop ends when no @macro/ is left.
            for (Matcher m = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(t); m.find(); m = m.pattern().matcher(t)) {
                t = t.replace(m.group(), macros.get(m.group(1)));
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    /** A res folder whose public.xml keeps the ids of R$drawable.java (first commit) in the built resources. */
    static Path pins() throws IOException {
        // Each "int name = number;" in R$drawable.java becomes a public entry whose id is the
        // number written as eight hex digits, for example 255 gives id="0x000000ff".
        StringBuilder xml = new StringBuilder("<resources>\n");
        Matcher m = Pattern.compile("int (\\w+) = (\\d+);")
                .matcher(Files.readString(Paths.get("src/main/java/com/google/android/material/R$drawable.java")));
        while (m.find()) {
            xml.append(String.format("<public type=\"drawable\" name=\"%s\" id=\"0x%08x\"/>\n", m.group(1), Long.parseLong(m.group(2))));
        }
        Path values = Files.createDirectories(T.resolve("pins/res/values"));
        Files.writeString(values.resolve("public.xml"), xml.append("</resources>\n"));
        return T.resolve("pins/res");
    }

    static void run(List<String> command) throws Exception {
        // inheritIO sends the tool's output to the build log, and a non-zero exit throws with the
        // tool's name, which ends main.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + command.get(0));
    }
}
