/*
 * Works in one pass. First, each main AAR is unzipped: its class files go into target/classes and
 * its res folder goes under target/aar-res/<name>, which is then patched in place; test AARs only
 * add classes. Next, a single aapt run compiles the app resources together with every patched
 * folder and writes the app's R and an R.txt with the final ids. Finally, each library's R class
 * is written from that AAR's own symbol list, filled with those ids, so library code and app
 * resources agree on every value.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Puts the AARs' classes on the class paths, rewrites their resources for Debian's aapt (v1),
 * compiles all resources into target/resources.ap_ and writes the R classes (BUILD.md).
 * Arguments: target dir, app package, framework-res.apk.
 */
public class AndroidBuild {
    /**
     * Finds an API-level qualifier at the end or in the middle of a folder name: values-v31 yields
     * 31 in group 1, and a -vNN- in the middle fills group 2.
     */
    static final Pattern QUALIFIED_V = Pattern.compile("-v(\\d+)$|-v(\\d+)-");
    /**
     * The body may not contain '<', so only plain-text macros are matched and inlined.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches only when format comes before name, the order in which AAR value files list them.
     */
    static final Pattern ATTR_FORMAT = Pattern.compile("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>");
    /**
     * Dimens whose value ends in %, which rewrite turns into fraction items.
     */
    static final Pattern FRACTION = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");

    public static void main(String[] args) throws Exception {
        // All three arguments are required; with fewer, indexing args throws
        // ArrayIndexOutOfBoundsException.
        Path target = Paths.get(args[0]);
        String appPackage = args[1];
        String frameworkRes = args[2];
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path resRoot = target.resolve("aar-res");
        Path genR = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // Resource and R output are wiped each run so that folders of AARs that are gone, or
        // earlier rewrites, don't linger; the classes folders are kept, and their files are
        // overwritten entry by entry.
        deleteTree(resRoot);
        deleteTree(genR);
        Files.createDirectories(genR);

        // Maps each library package to its "kind type name" symbols; the TreeMap keeps output
        // order stable, and AARs that share a package merge into one set.
        Map<String, Set<String>> librarySymbols = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : list(target.resolve("aars/main"))) {
            // For example, foo.aar unpacks its resources into aar-res/foo.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resRoot.resolve(name);
            unpack(aar, classes, res, librarySymbols);
            // Only AARs that carry resources are patched and handed to aapt.
            if (Files.isDirectory(res)) {
                rewrite(res);
                resDirs.add(res);
            }
        }
        for (Path aar : list(target.resolve("aars/test"))) {
            // Null resDir and symbols make unpack skip resources and R symbols for test AARs.
            unpack(aar, testClasses, null, null);
        }

        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        // -m writes R.java into package folders under genR; --auto-add-overlay lets later -S
        // folders add resources that src/main/res lacks instead of failing; R.txt lands in r-txt.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-J", genR.toString(),
                "--output-text-symbols", symbols.toString(), "-S", "src/main/res"));
        // Library folders follow the app's, and aapt takes the first match from left to right, so
        // on a clash the app's resource wins.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.add("-F");
        cmd.add(target.resolve("resources.ap_").toString());
        // inheritIO passes aapt's messages straight to this process's output.
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // R.txt lines read "<kind> <type> <name> <value>"; a limit of 4 keeps a styleable
            // array literal such as "{ 0x.., 0x.. }" whole in parts[3], keyed here as "<type>
            // <name>".
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                values.put(parts[1] + " " + parts[2], parts[3]);
            }
        }
        for (Map.Entry<String, Set<String>> entry : librarySymbols.entrySet()) {
            // aapt already wrote the app's own R through -J.
            if (!entry.getKey().equals(appPackage)) {
                writeR(genR, entry.getKey(), entry.getValue(), values);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder just means there are no AARs; sorting keeps the unpack order, and so
        // which copy of a duplicate class is written last, the same on every run.
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (var stream = Files.list(dir)) {
            return stream.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /** Unzips classes.jar and libs/*.jar into classesDir, res/ into resDir; returns the package. */
    static String unpack(Path aar, Path classesDir, Path resDir, Map<String, Set<String>> symbols) throws IOException {
        // Stays null when the AAR has no manifest or no package attribute, and then none of its
        // symbols are recorded.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                            // Kotlin module files are taken whatever their name, because && binds
                            // tighter than ||, so the module-info exclusion applies only to .class
                            // entries.
                            if (!e.isDirectory() && (e.getName().endsWith(".kotlin_module") || e.getName().endsWith(".class") && !e.getName().equals("module-info.class"))) {
                                Path out = classesDir.resolve(e.getName());
                                Files.createDirectories(out.getParent());
                                // Files.copy reads only to the end of the current jar entry, so
                                // the loop can go on with the next one.
                                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                } else if (resDir != null && name.startsWith("res/") && !entry.isDirectory()) {
                    // substring(4) strips "res/", so res/values/values.xml lands at
                    // resDir/values/values.xml.
                    Path out = resDir.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (name.equals("AndroidManifest.xml")) {
                    String manifest = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    pkg = m.find() ? m.group(1) : null;
                }
            }
            // R.txt is read after the loop because pkg is only known once the manifest entry has
            // been seen, wherever it sits in the zip.
            ZipEntry rTxt = zip.getEntry("R.txt");
            if (symbols != null && pkg != null && rTxt != null) {
                String text = new String(zip.getInputStream(rTxt).readAllBytes(), StandardCharsets.UTF_8);
                Set<String> set = symbols.computeIfAbsent(pkg, k -> new TreeSet<>());
                for (String line : text.split("\n")) {
                    // The library's own values are dropped; writeR takes each value from the app's
                    // R.txt instead.
                    String[] parts = line.trim().split(" ", 4);
                    if (parts.length >= 3) {
                        set.add(parts[0] + " " + parts[1] + " " + parts[2]);
                    }
                }
            }
        }
        return pkg;
    }

    /**
     * Patches a library res folder in place: it deletes folders qualified above API 29, inlines
     * macros, and reshapes a few tag forms.
     */
    static void rewrite(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        try (var dirs = Files.list(res)) {
            for (Path dir : dirs.toList()) {
                Matcher v = QUALIFIED_V.matcher(dir.getFileName().toString());
                // For example, values-v31 is deleted while values-v29 is kept; folders without a
                // -v qualifier always stay.
                if (v.find() && Integer.parseInt(v.group(1) != null ? v.group(1) : v.group(2)) > 29) {
                    deleteTree(dir);
                    continue;
                }
                try (var stream = Files.list(dir)) {
                    stream.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
                }
            }
        }
        // All macros are collected before any file is changed, since a file may use a macro that
        // another file defines.
        for (Path file : files) {
            Matcher m = MACRO.matcher(Files.readString(file));
            while (m.find()) {
                macros.put(m.group(1), m.group(2));
            }
        }
        for (Path file : files) {
            String text = Files.readString(file);
            String out = MACRO.matcher(text).replaceAll("");
            // A use is replaced only where it ends an attribute value (a quote follows) or element
            // text ('<' follows), so @macro/foo never matches inside @macro/foobar.
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                out = out.replace("@macro/" + macro.getKey() + "\"", macro.getValue() + "\"")
                        .replace("@macro/" + macro.getKey() + "<", macro.getValue() + "<");
            }
            out = ID.matcher(out).replaceAll("<item name=\"$1\" type=\"id\"/>");
            out = out.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            out = ATTR_FORMAT.matcher(out).replaceAll("<attr name=\"$1\"/>");
            out = FRACTION.matcher(out).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // In layouts every @id/ reference becomes @+id/, so ids used before or without a
            // declaration are created rather than failing to resolve.
            if (file.getParent().getFileName().toString().startsWith("layout")) {
                out = out.replace("\"@id/", "\"@+id/");
            }
            // Files that needed no change are not rewritten, which keeps their timestamps.
            if (!out.equals(text)) {
                Files.writeString(file, out);
            }
        }
    }

    /**
     * Builds one R class per library package, grouping symbols by resource type into nested
     * classes and taking each value from the app's R.txt by "<type> <name>".
     */
    static void writeR(Path genR, String pkg, Set<String> symbols, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String symbol : symbols) {
            String[] parts = symbol.split(" ");
            String key = parts[1] + " " + parts[2];
            String value = values.get(key);
            boolean array = parts[0].equals("int[]");
            // A symbol that aapt did not emit, for instance one defined only in a deleted -v
            // folder, gets 0 or an empty array so that the R class still compiles.
            if (value == null) {
                value = array ? "{ }" : "0";
            }
            // For example, the symbol "int drawable icon" with value V appends "public static
            // final int icon = V;" to class drawable.
            types.computeIfAbsent(parts[1], k -> new StringBuilder())
                    .append("    public static final ").append(parts[0]).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
            java.append("  public static final class ").append(type.getKey()).append(" {\n")
                    .append(type.getValue()).append("  }\n");
        }
        java.append("}\n");
        // For example, package androidx.core is written to genR/androidx/core/R.java.
        Path file = genR.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (var walk = Files.walk(dir)) {
            // Reverse order lists children before their parents, so every folder is already empty
            // when it is deleted.
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }
}
