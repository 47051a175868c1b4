/*
 * Prepares the Android inputs of a Maven build in one pass of main: names lists the AAR files,
 * unzip unpacks each into its own folder under aar-unpacked, and what comes out goes to the class
 * folders, the merged assets folder, a list of resource folders and a set of package names, which
 * all feed the single aapt command at the end. Assets are copied library first, then the app's,
 * then jquery.min.js, each copy replacing an existing file, so a later source wins on a name
 * clash.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin before compile): unpacks the AARs that Maven copied to
 * target/aars, puts their classes into target/classes (test-only AARs into target/test-classes),
 * merges the app's and the libraries' assets (and jQuery from its webjar), writes the manifest with
 * its placeholder filled, and runs Debian's aapt for R.java of every package and the resource apk.
 * Usage: java tools/AarPrep.java BASEDIR BUILD_DIR APPLICATION_ID
 */
public class AarPrep {

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        String appId = args[2];
        Path work = target.resolve("aar-unpacked");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Path assets = target.resolve("assets");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // Assets are rebuilt from empty on each run; the class folders are only ever added to.
        deleteTree(assets);
        Files.createDirectories(assets);

        // The loop runs over aars/all, and an AAR counts as main only if the same file name is
        // under aars/main, so one found only under aars/main is never unpacked.
        Set<String> mainAars = names(target.resolve("aars/main"));
        Set<String> allAars = names(target.resolve("aars/all"));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();

        for (String aar : allAars) {
            boolean main = mainAars.contains(aar);
            Path dir = work.resolve(aar);
            deleteTree(dir);
            unzip(target.resolve("aars/all").resolve(aar), dir);
            Path out = main ? classes : testClasses;
            // Names come sorted, so when two AARs hold a class of the same path the later name's
            // copy is kept.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), out);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                        unzip(jar, out);
                    }
                }
            }
            // Test-only AARs stop here: their resources, assets and package names never reach
            // aapt.
            if (!main) continue;
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && !isEmptyTree(res)) resDirs.add(res.toString());
            if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The first package="..." attribute of the manifest text names the library; the
                // app's own id is left out, since aapt already writes R.java for the manifest's
                // package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                if (m.find() && !m.group(1).equals(appId)) packages.add(m.group(1));
            }
        }

        Path appAssets = base.resolve("src/main/assets");
        // Copied after the library assets, so the app's file wins on the same name.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        Path webjars = target.resolve("webjars");
        if (Files.isDirectory(webjars)) {
            try (Stream<Path> s = Files.walk(webjars)) {
                // If several jquery.min.js files are found, the last one walked is kept.
                for (Path p : s.filter(p -> p.getFileName().toString().equals("jquery.min.js"))
                        .collect(Collectors.toList())) {
                    Files.copy(p, assets.resolve("jquery.min.js"), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }

        Path manifestDir = target.resolve("manifest");
        Files.createDirectories(manifestDir);
        // Only the ${applicationId} placeholder is filled; any other stays as written.
        String manifest = new String(Files.readAllBytes(base.resolve("src/main/AndroidManifest.xml")), "UTF-8")
                .replace("${applicationId}", appId);
        Files.write(manifestDir.resolve("AndroidManifest.xml"), manifest.getBytes("UTF-8"));

        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>();
        cmd.add("aapt");
        cmd.add("package");
        cmd.add("-f");
        cmd.add("-m");
        cmd.add("--auto-add-overlay");
        cmd.add("-M");
        cmd.add(manifestDir.resolve("AndroidManifest.xml").toString());
        cmd.add("-I");
        cmd.add("/usr/share/android-framework-res/framework-res.apk");
        cmd.add("-A");
        cmd.add(assets.toString());
        cmd.add("-J");
        cmd.add(gen.toString());
        cmd.add("-F");
        cmd.add(target.resolve("resources.ap_").toString());
        // The app's src/main/res comes first, so aapt prefers it over the library folders on the
        // same resource, and --auto-add-overlay lets those folders add resources it lacks.
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        // Writes a copy of R.java under each library package, joined with ':' (a.b and c.d give
        // "a.b:c.d").
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A failing aapt stops the build with aapt's own exit code.
        if (rc != 0) {
            System.err.println("aapt failed with exit code " + rc);
            System.exit(rc);
        }
    }

    /**
     * Returns bare file names, sorted; a missing folder gives an empty set, not an error.
     */
    private static Set<String> names(Path dir) throws IOException {
        Set<String> out = new TreeSet<>();
        if (!Files.isDirectory(dir)) return out;
        try (Stream<Path> s = Files.list(dir)) {
            s.filter(p -> p.toString().endsWith(".aar")).forEach(p -> out.add(p.getFileName().toString()));
        }
        return out;
    }

    private static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                Path dest = out.resolve(e.getName()).normalize();
                // Entries whose path would land outside out are skipped; Files.copy reads only the
                // current entry's bytes.
                if (!dest.startsWith(out)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(dest);
                } else {
                    Files.createDirectories(dest.getParent());
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static boolean isEmptyTree(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.noneMatch(Files::isRegularFile);
        }
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Resolving the relative path as a string also works when from and to are on
                // different file systems.
                Path dest = to.resolve(from.relativize(p).toString());
                Files.createDirectories(dest.getParent());
                try (InputStream in = Files.newInputStream(p)) {
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every path before its parent (as "a/b" sorts after "a"), so each
            // folder is empty when deleted.
            for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
