/*
 * Prepares an Android library for tests in one pass. main walks the AAR paths, jars and unzip
 * extract each AAR and its jars, and fixResources rewrites its XML. main then builds a single aapt
 * command and writes the properties file. Extracted AARs live under TARGET/aars/NAME, where a
 * .done marker lets later runs reuse them. Manifest packages and res folders are gathered on every
 * run, cached or not, because the aapt call needs them each time.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin (java src/build/Helper.java TARGET FRAMEWORK_RES): unpacks the
 * AARs listed in TARGET/aars.txt, copies their classes into TARGET/classes, runs aapt once over the
 * app's and the libraries' resources (R into TARGET/generated-sources/aapt, resources into
 * TARGET/resources.ap_) and writes Robolectric's test_config.properties.
 */
public class Helper {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        String frameworkRes = args[1];
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path aarDir = target.resolve("aars");
        List<String> resDirs = new ArrayList<>();
        // A TreeSet drops duplicate packages and sorts them, so --extra-packages comes out in the
        // same order on each run.
        Set<String> packages = new TreeSet<>();
        String list = new String(Files.readAllBytes(target.resolve("aars.txt"))).trim();
        // A blank aars.txt yields no AARs; otherwise entries are split on the platform path
        // separator, such as ':' on Unix.
        for (String aar : list.isEmpty() ? new String[0] : list.split(File.pathSeparator)) {
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            Path out = aarDir.resolve(name);
            if (!Files.exists(out.resolve(".done"))) {
                unzip(Files.newInputStream(Paths.get(aar)), out);
                for (Path jar : jars(out)) unzip(Files.newInputStream(jar), classes);
                fixResources(out.resolve("res"));
                // The marker is created last, so an AAR whose extraction or rewrite fails is
                // redone in full on the next run.
                Files.createFile(out.resolve(".done"));
            }
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Only the first package attribute in the manifest is taken.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest)));
                if (m.find()) packages.add(m.group(1));
            }
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res").toString());
        }
        Path gen = Files.createDirectories(target.resolve("generated-sources/aapt"));
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "--auto-add-overlay", "-m",
                "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Library res folders follow the app's; aapt gives the leftmost -S precedence, so app
        // resources win on a clash.
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit fails the build step; its output has already gone to this process's
        // console through inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"));
        Files.write(config.resolve("test_config.properties"), Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_custom_package=com.elytiz.store"));
    }

    static List<Path> jars(Path out) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        if (Files.isDirectory(out.resolve("libs"))) try (DirectoryStream<Path> s = Files.newDirectoryStream(out.resolve("libs"), "*.jar")) {
            for (Path jar : s) jars.add(jar);
        }
        return jars;
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // && binds tighter than ||, so directory entries are skipped, and META-INF entries
                // are skipped too unless they end in .kotlin_module.
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
                Path file = to.resolve(e.getName()).normalize();
                Files.createDirectories(file.getParent());
                // Copies only the current entry, because the ZipInputStream reads up to that
                // entry's end.
                Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the AAR resource syntax that aapt v1 rejects. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.walk(res)) { s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add); }
        for (Path f : files) {
            String text = new String(Files.readAllBytes(f), "UTF-8"), fixed;
            // Files in values, values-v21 and similar folders get the declaration rewrites;
            // layouts and other XML only have @id/ references turned into @+id/, so aapt creates
            // ids it has not seen declared.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            } else {
                fixed = text.replace("\"@id/", "\"@+id/");
            }
            // Unchanged files are left untouched.
            if (!fixed.equals(text)) Files.write(f, fixed.getBytes("UTF-8"));
        }
    }
}
