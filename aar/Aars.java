/*
 * For each AAR, streams the nested classes.jar entry by entry into the classes folder and reads
 * the manifest's package. It then rewrites each R.txt line with ids from id() and groups the
 * fields by resource type into nested classes of one R.java. The ids map lives for the whole run,
 * so a type and name pair keeps one id across every generated R class. Numbering follows the order
 * in which the directory stream yields the AARs.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step of the aar module: takes the classes.jar of each AAR in args[0] into the classes
 * folder args[1], and writes its R class from R.txt, in the package that its AndroidManifest.xml
 * names, to the source folder args[2]. As in an app build, every resource gets one application
 * id (0x7f…) by type and name, the same in each R class.
 */
public class Aars
{
    /**
     * types numbers each resource type from 1 in order of first use. counts holds the last entry
     * number per type. ids caches the final id per "type name" key.
     */
    static final Map<String, Integer> types = new HashMap<>(), counts = new HashMap<>(), ids = new HashMap<>();

    /**
     * The layout is 0x7fTTEEEE: the type number sits in bits 16 to 23 and the per-type count, from
     * 1, in the low bits. For example, the first type seen, attr, gets 1, so its names become
     * 0x7f010001, then 0x7f010002, and a later first id becomes 0x7f020001. A repeated key returns
     * its cached id and does not advance counts.
     */
    static String id(String type, String name)
    {
        return "0x" + Integer.toHexString(ids.computeIfAbsent(type + " " + name, key ->
                0x7f000000 | types.computeIfAbsent(type, t -> types.size() + 1) << 16 | counts.merge(type, 1, Integer::sum)));
    }

    static String read(ZipFile zip, String name) throws IOException
    {
        try (InputStream in = zip.getInputStream(zip.getEntry(name))) {
            // The bytes are decoded with the platform's default charset.
            return new String(in.readAllBytes());
        }
    }

    public static void main(String[] args) throws IOException
    {
        Path classes = Paths.get(args[1]);
        for (Path aar : Files.newDirectoryStream(Paths.get(args[0]), "*.aar")) {
            try (ZipFile zip = new ZipFile(aar.toFile());
                 ZipInputStream jar = new ZipInputStream(zip.getInputStream(zip.getEntry("classes.jar")))) {
                // Each copy reads the ZipInputStream up to the end of the current entry.
                // REPLACE_EXISTING lets a later AAR's file overwrite an earlier one at the same
                // path.
                for (ZipEntry entry; null != (entry = jar.getNextEntry()); ) {
                    Path to = classes.resolve(entry.getName());
                    // Folder entries are skipped; folders come from creating each file's parent.
                    if (entry.isDirectory()) continue;
                    Files.createDirectories(to.getParent());
                    Files.copy(jar, to, StandardCopyOption.REPLACE_EXISTING);
                }

                // With (?s) the pattern spans lines. The greedy leading .* makes it capture the
                // last package="…" value in the manifest.
                String pkg = read(zip, "AndroidManifest.xml").replaceAll("(?s).*package=\"([^\"]+)\".*", "$1");
                List<String> lines = read(zip, "R.txt").lines().toList();
                // An empty R.txt yields no R class, but that AAR's classes have already been
                // copied.
                if (lines.isEmpty()) continue;

                Map<String, StringBuilder> fields = new TreeMap<>();
                for (int i = 0; i < lines.size(); i++) {
                    // kind, type, name, value: "int id tag 0x0", "int[] styleable View { 0x0, 0x1010000 }"
                    String[] line = lines.get(i).split(" ", 4);
                    String value = line[3];
                    // The array keeps R.txt's values except where an index line names a
                    // non-android attr. For example, "int styleable View_tag 0" replaces element 0
                    // with id("attr", "tag"). The scan stops at the first line without the array's
                    // prefix, so index lines must directly follow their array.
                    if (line[0].equals("int[]")) {
                        // The lines that follow give each element's attribute: "int styleable View_attr 0".
                        String[] elements = value.replaceAll("[{} ]", "").split(",");
                        for (int j = i + 1; j < lines.size() && lines.get(j).startsWith("int styleable " + line[2] + "_"); j++) {
                            String[] index = lines.get(j).split(" ");
                            String attr = index[2].substring(line[2].length() + 1);
                            if (!attr.startsWith("android_"))
                                elements[Integer.parseInt(index[3])] = id("attr", attr);
                        }
                        value = "{ " + String.join(", ", elements) + " }";
                    } else if (!line[1].equals("styleable")) {
                        value = id(line[1], line[2]);
                    }
                    // The TreeMap orders the nested classes by type name, while fields keep R.txt
                    // order within each class.
                    fields.computeIfAbsent(line[1], type -> new StringBuilder()).append(
                            "        public static " + line[0] + " " + line[2] + " = " + value + ";\n");
                }

                StringBuilder r = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
                fields.forEach((type, body) -> r.append("    public static final class " + type + " {\n" + body + "    }\n"));
                Path source = Paths.get(args[2], pkg.replace('.', '/'), "R.java");
                Files.createDirectories(source.getParent());
                Files.writeString(source, r.append("}\n"));
            }
        }
    }
}
