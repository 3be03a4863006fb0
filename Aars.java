// Build step, run by Maven before compiling: unpacks the AARs that Maven copied to target/aars
// (classes into target/classes), links the app's and the libraries' resources with aapt into
// target/resources.ap_ and the app's R.java, and writes an R class for each library package with
// the names of its R.txt and the values of the app's R.txt.

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Aars {
    /**
     * Relative, like the src/main paths in the aapt command, so all of them resolve against the
     * working directory.
     */
    static final Path TARGET = Path.of("target");

    public static void main(String[] args) throws Exception {
        Path generated = TARGET.resolve("generated-sources/r");
        Files.createDirectories(generated);
        // Mutable so each library's -S flag lands after the app's src/main/res. aapt lets the
        // first matching -S directory win, so an app resource overrides a library one of the same
        // name. --output-text-symbols writes target/R.txt, which is read below.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-A", "src/main/assets",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", generated.toString(),
                "--output-text-symbols", TARGET.toString(), "-F", TARGET.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        // Sorted by manifest package; if two AARs share a package, only the later one's R.txt is
        // kept.
        Map<String, Path> libraryRs = new TreeMap<>();
        try (var aars = Files.list(TARGET.resolve("aars"))) {
            // Sorted for a repeatable order, since jars extracted later overwrite same-named files
            // in target/classes.
            for (Path aar : aars.sorted().toList()) {
                Path out = TARGET.resolve("aar").resolve(aar.getFileName().toString());
                unzip(aar, out);
                try (var jars = Files.walk(out)) {
                    for (Path jar : jars.filter(p -> p.toString().endsWith(".jar")).toList()) {
                        unzip(jar, TARGET.resolve("classes"));
                    }
                }
                if (Files.isDirectory(out.resolve("res"))) {
                    aapt.add("-S");
                    aapt.add(out.resolve("res").toString());
                }
                // The first package attribute in the manifest text names the library; reading
                // throws if the AAR has no AndroidManifest.xml.
                Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                if (pkg.find() && Files.exists(out.resolve("R.txt"))) {
                    libraryRs.put(pkg.group(1), out.resolve("R.txt"));
                }
            }
        }
        // A non-zero exit stops the step before any R class is written.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Maps "type name" to a field declaration: "int drawable icon 0x7f020001" gives the key
        // "drawable icon" and the value "int icon = 0x7f020001".
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(TARGET.resolve("R.txt"))) {
            // The limit of 4 keeps a styleable's whole brace list in the last part.
            String[] parts = line.split(" ", 4);
            values.put(parts[1] + " " + parts[2], parts[0] + " " + parts[2] + " = " + parts[3]);
        }
        // Each library R gets its own names with the app's values, so the ids match the linked
        // package; names the app's table lacks are dropped.
        for (Map.Entry<String, Path> library : libraryRs.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(library.getValue())) {
                String[] parts = line.split(" ", 4);
                String value = values.get(parts[1] + " " + parts[2]);
                if (value != null) {
                    types.computeIfAbsent(parts[1], t -> new StringBuilder())
                            .append("        public static final ").append(value).append(";\n");
                }
            }
            StringBuilder source = new StringBuilder("package " + library.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, fields) -> source.append("    public static final class ").append(type)
                    .append(" {\n").append(fields).append("    }\n"));
            // Package a.b lands in generated-sources/r/a/b/R.java, beside the app's R.java.
            Path file = generated.resolve(library.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, source.append("}\n"));
        }
    }

    static void unzip(Path zip, Path to) throws Exception {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                // Normalizing first means an entry named ../x resolves outside to and is skipped.
                // Directory entries are skipped because each file creates its own parent
                // directories.
                Path out = to.resolve(entry.getName()).normalize();
                if (entry.isDirectory() || !out.startsWith(to)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
