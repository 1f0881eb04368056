import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Android build steps that Maven lacks, run as a single-file Java program (java tools/AndroidPrep.java ...):
 *  1. unzip every AAR listed in target/aar/main.txt and target/aar/test.txt (written by dependency:build-classpath)
 *  2. merge their classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
 *     (after rewriting their res/ where aapt v1 or the API-29 framework-res.apk reject it: fixResources)
 *  0. link src/main/java, less the files and folders named in excluded-sources.txt, into target/src-main
 *     (the build's one source folder for the app's code)
 *  3. run aapt (v1): the app's R.java, target/android/resources.apk for Robolectric and R.txt; then an R.java
 *     per AAR package holding the symbols its own R.txt lists, with the ids of the final table.
 * usage: AndroidPrep <basedir> <buildDir> <localRepo>
 */
public class AndroidPrep {
    static Path base, build, repo;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]); build = Paths.get(args[1]); repo = Paths.get(args[2]);
        linkSources();
        List<Path> main = unpackAll("main", build.resolve("classes"));
        unpackAll("test", build.resolve("test-classes"));
        if (!fixes.isEmpty()) {
            StringBuilder sb = new StringBuilder("AAR resource fixes for aapt v1 (newly unpacked AARs):");
            fixes.forEach((k, v) -> sb.append("\n  ").append(v).append(" x ").append(k));
            System.out.println(sb);
        }
        aapt(main);
    }

    /** target/src-main: a symbolic link for each file of src/main/java that excluded-sources.txt does not name */
    static void linkSources() throws IOException {
        Path src = base.resolve("src/main/java"), dst = build.resolve("src-main");
        List<String> excluded = new ArrayList<>();
        for (String line : Files.readAllLines(base.resolve("excluded-sources.txt"))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
        }
        Set<String> exact = new HashSet<>(excluded);
        deleteTree(dst);
        int linked = 0, left = 0;
        try (var s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                boolean out = exact.contains(rel);
                for (String e : excluded) if (e.endsWith("/") && rel.startsWith(e)) out = true;
                if (out) { left++; continue; }
                Path link = dst.resolve(rel);
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, f.toAbsolutePath());
                linked++;
            }
        }
        System.out.println("sources: " + linked + " files in the build, " + left + " on excluded-sources.txt");
    }

    static List<Path> unpackAll(String scope, Path classesDir) throws IOException {
        Path list = build.resolve("aar/" + scope + ".txt");
        List<Path> dirs = new ArrayList<>();
        if (!Files.exists(list)) return dirs;
        String text = Files.readString(list).trim();
        if (text.isEmpty()) return dirs;
        Files.createDirectories(classesDir);
        for (String s : text.split(File.pathSeparator)) {
            Path aar = Paths.get(s);
            // name the folder groupId.artifactId-version, from the path in the local repository
            Path rel = repo.relativize(aar);
            String group = rel.getNameCount() > 3 ? rel.subpath(0, rel.getNameCount() - 3).toString().replace(File.separatorChar, '.') : "";
            String name = group + "." + aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = build.resolve("aar/" + scope + "/" + name);
            Path stamp = dir.resolve(".unpacked");
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                unzip(aar, dir, null);
                fixResources(dir.resolve("res"));
                Files.writeString(stamp, aar.toString());
            }
            // merge its classes once per (re)unpack; a stamp under the classes dir remembers it (mvn clean after version changes)
            Path merged = classesDir.resolve("META-INF/aar-merged/" + name);
            if (!Files.exists(merged) || Files.getLastModifiedTime(merged).compareTo(Files.getLastModifiedTime(stamp)) < 0) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
                for (Path jar : jars) unzip(jar, classesDir, e -> !e.equals("META-INF/MANIFEST.MF"));
                Files.createDirectories(merged.getParent());
                Files.writeString(merged, aar.toString());
            }
            dirs.add(dir);
        }
        return dirs;
    }

    // aapt2-era AAR resources that aapt v1 rejects, rewritten in place
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ANDROID_ATTR_WITH_FORMAT = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?name=\"android:[^\"]+\")");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    static final Pattern ANDROID_ATTR_WITH_FORMAT2 = Pattern.compile("(<attr\\b[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");

    /** API level of Debian's framework-res.apk (Android 10); resource folders for newer API levels are dropped */
    static final int FRAMEWORK_API = 29;
    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*/>");
    static final Pattern STYLE_ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern XML_ANDROID_ATTRIBUTE = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");
    static Set<String> frameworkAttrs;
    static final Map<String, Integer> fixes = new TreeMap<>();
    static void count(String what, int n) { if (n > 0) fixes.merge(what, n, Integer::sum); }
    static int countMatches(Pattern p, String s) { Matcher m = p.matcher(s); int n = 0; while (m.find()) n++; return n; }

    /** public android:attr names of framework-res.apk, from `aapt dump resources` */
    static Set<String> frameworkAttrs() throws IOException {
        if (frameworkAttrs != null) return frameworkAttrs;
        String aapt = System.getenv().getOrDefault("AAPT", "aapt");
        String fw = System.getenv().getOrDefault("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");
        Process p = new ProcessBuilder(aapt, "dump", "resources", fw).redirectErrorStream(true).start();
        String dump = new String(p.getInputStream().readAllBytes());
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+): flags=0x40000000").matcher(dump);
        Set<String> s = new HashSet<>();
        while (m.find()) s.add(m.group(1));
        if (s.size() < 1000) throw new IllegalStateException("could not read attrs of " + fw);
        return frameworkAttrs = s;
    }

    /** replaces matches whose group 1 (an android: attr name) the framework lacks */
    static String replaceUnknown(Pattern pat, String text, java.util.function.Function<Matcher, String> repl) throws IOException {
        Set<String> known = frameworkAttrs();
        Matcher m = pat.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(known.contains(m.group(1)) ? m.group() : repl.apply(m)));
        m.appendTail(sb);
        return sb.toString();
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (var s = Files.walk(res)) { return s.filter(f -> f.toString().endsWith(".xml")).collect(java.util.stream.Collectors.toList()); }
    }

    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path d : dirs) {
                Matcher m = API_QUALIFIER.matcher(d.getFileName().toString());
                if (m.find() && Integer.parseInt(m.group(1)) > FRAMEWORK_API) { deleteTree(d); count("res dirs for API > " + FRAMEWORK_API + " dropped", 1); }
            }
        }
        // aapt v1 wants an id declared (@+id) before any @id/ reference to it; aapt2 does not: make every
        // id reference in layouts, menus and xml files a declaration
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, d -> !d.getFileName().toString().startsWith("values"))) {
            for (Path d : dirs) try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
                for (Path f : files) {
                    String s = Files.readString(f), t = s.replace("\"@id/", "\"@+id/");
                    count("@id/ made @+id/", (t.length() - s.length()));
                    if (!t.equals(s)) Files.writeString(f, t);
                }
            }
        }
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
            for (Path d : dirs) try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
                for (Path f : files) {
                    String s = Files.readString(f), t = s;
                    count("<id> tags", countMatches(ID_TAG, t));
                    count("fraction <dimen>s", countMatches(FRACTION_DIMEN, t));
                    t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    t = ANDROID_ATTR_WITH_FORMAT.matcher(t).replaceAll("$1$2");
                    t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    t = ANDROID_ATTR_WITH_FORMAT2.matcher(t).replaceAll("$1");
                    if (!t.equals(s)) Files.writeString(f, t);
                }
            }
        }
        // <macro> (aapt2 only): inline @macro/NAME, drop the definitions
        Map<String, String> macros = new HashMap<>();
        List<Path> files = xmlFiles(res);
        for (Path f : files) {
            String s = Files.readString(f);
            if (!s.contains("<macro")) continue;
            Matcher m = MACRO.matcher(s);
            while (m.find()) { macros.put(m.group(1), m.group(2).trim()); count("<macro>s inlined", 1); }
            Files.writeString(f, MACRO.matcher(s).replaceAll(""));
        }
        // attributes newer than the framework (API 29): android:lStar ... styleable entries become local attrs
        // named android_X (the R field keeps its name, e.g. ColorStateListItem_android_lStar); style items and
        // XML attributes using them are dropped
        for (Path f : files) {
            String s = Files.readString(f), t = s;
            for (int i = 0; i < 5 && t.contains("@macro/"); i++)
                t = MACRO_REF.matcher(t).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            if (f.getParent().getFileName().toString().startsWith("values")) {
                t = replaceUnknown(STYLEABLE_ANDROID_ATTR, t, m -> { count("styleable android:" + m.group(1) + " made local", 1); return "<attr name=\"android_" + m.group(1) + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>"; });
                t = replaceUnknown(STYLE_ANDROID_ITEM, t, m -> { count("style items android:" + m.group(1) + " dropped", 1); return ""; });
            } else {
                t = replaceUnknown(XML_ANDROID_ATTRIBUTE, t, m -> { count("xml attributes android:" + m.group(1) + " dropped", 1); return ""; });
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    interface Filter { boolean keep(String entry); }

    static void unzip(Path zip, Path dest, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (filter != null && !filter.keep(e.getName()))) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void aapt(List<Path> aars) throws Exception {
        String aapt = System.getenv().getOrDefault("AAPT", "aapt");
        String fw = System.getenv().getOrDefault("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");
        if (!Files.exists(Paths.get(fw))) throw new IllegalStateException(fw + " missing: apt-get install aapt android-framework-res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPkg = manifestPackage(manifest);
        Path gen = build.resolve("generated-sources/aapt"), out = build.resolve("android"), tmp = build.resolve("android/r-tmp");
        deleteTree(tmp);
        Files.createDirectories(gen); Files.createDirectories(out); Files.createDirectories(tmp);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", fw, "-J", tmp.toString(), "-F", out.resolve("resources.apk").toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        Map<String, List<Path>> libs = new TreeMap<>();
        for (Path d : aars) {
            Path res = d.resolve("res");
            boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
            if (hasRes) cmd.addAll(List.of("-S", res.toString()));
            Path rtxt = d.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                String p = manifestPackage(d.resolve("AndroidManifest.xml"));
                if (p != null && !p.equals(appPkg)) libs.computeIfAbsent(p, k -> new ArrayList<>()).add(rtxt);
            }
        }
        // the app's R.java comes from aapt; each library gets an R.java with only the symbols its own R.txt
        // lists (as AGP does) - a full R per library package (--extra-packages) made javac 10x slower
        cmd.addAll(List.of("--output-text-symbols", out.toString()));
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "); command in " + out.resolve("aapt-command.txt"));
        // library R classes from the final symbol table (out/R.txt) filtered by each library's R.txt
        Map<String, String> table = new HashMap<>();   // "type name" -> "javaType value"
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] w = line.split(" ", 4);
            if (w.length == 4) table.put(w[1] + " " + w[2], w[0] + " " + w[3]);
        }
        int missing = 0;
        for (Map.Entry<String, List<Path>> lib : libs.entrySet()) {
            Map<String, Map<String, String>> byType = new TreeMap<>();
            for (Path rtxt : lib.getValue()) for (String line : Files.readAllLines(rtxt)) {
                String[] w = line.split(" ", 4);
                if (w.length < 3) continue;
                String hit = table.get(w[1] + " " + w[2]);
                if (hit == null) { // e.g. only defined in a dropped -v31 folder: a field that finds nothing at run time
                    missing++;
                    hit = w[0].equals("int[]") ? "int[] {  }" : "int 0";
                }
                String[] tv = hit.split(" ", 2);
                String value = tv[0].equals("int[]") ? "{" + tv[1].replaceAll("^\\{|\\}$", "") + "}" : tv[1];
                byType.computeIfAbsent(w[1], k -> new TreeMap<>()).put(w[2], "public static final " + tv[0] + " " + w[2] + " = " + value + ";");
            }
            StringBuilder sb = new StringBuilder("/* generated by AndroidPrep from aapt's R.txt */\npackage " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue().values()) sb.append("        ").append(f).append('\n');
                sb.append("    }\n");
            }
            Path rj = tmp.resolve(lib.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(rj.getParent());
            Files.writeString(rj, sb.append("}\n").toString());
        }
        if (missing > 0) System.out.println("aapt: " + missing + " library R fields have no resource (set to 0)");
        long n = 0;
        Set<Path> fresh = new HashSet<>();
        try (var s = Files.walk(tmp)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = tmp.relativize(f), dst = gen.resolve(rel);
                fresh.add(rel); n++;
                if (!Files.exists(dst) || Files.mismatch(f, dst) != -1) {
                    Files.createDirectories(dst.getParent());
                    Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        try (var s = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) if (!fresh.contains(gen.relativize(f))) Files.delete(f);
        }
        deleteTree(tmp);
        System.out.println("aapt: " + n + " R.java files, resources.apk " + Files.size(out.resolve("resources.apk")) + " bytes");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }
}
