import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * java -cp 'target/jetifier/*' build/Jetify.java IN_DIR TARGET
 *
 * Rewrites the old support-library references (android.support.*) of the libraries in IN_DIR to AndroidX.
 * A jetified AAR goes to TARGET/aars/main and TARGET/aars/all, where build/android-res.sh unpacks it like the others;
 * a jetified jar is unpacked into TARGET/classes, on Maven's class paths.
 */
public class Jetify {
    public static void main(String[] args) throws IOException {
        File in = new File(args[0]);
        Path target = Path.of(args[1]);
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (File f : in.listFiles()) {
            boolean aar = f.getName().endsWith(".aar");
            File out = target.resolve(aar ? "aars/main" : "jetified").resolve("jetified." + f.getName()).toFile();
            if (out.exists() && out.lastModified() >= f.lastModified()) continue;
            out.getParentFile().mkdirs();
            processor.transform2(Set.of(new FileMapping(f, out)), true, false);
            if (aar) {
                Files.createDirectories(target.resolve("aars/all"));
                Files.copy(out.toPath(), target.resolve("aars/all").resolve(out.getName()),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } else {
                unzip(out.toPath(), target.resolve("classes"));
            }
        }
    }

    static void unzip(Path jar, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path p = dest.resolve(e.getName()).normalize();
                if (e.isDirectory() || !p.startsWith(dest)) continue;
                Files.createDirectories(p.getParent());
                Files.write(p, zin.readAllBytes());
            }
        }
    }
}
