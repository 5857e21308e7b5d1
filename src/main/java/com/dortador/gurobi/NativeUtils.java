/*
 * Copies native libraries packed in the jar into a cache folder owned by the current user, then
 * loads them from there. loadLibrariesFromJar picks the folder once through getLibDir; for each
 * library, copyLibToLocal either keeps an existing file that matchesResource accepts or writes a
 * new one, and System.load loads the result. The platform name from getPlatform and the version
 * string select both the folder inside the jar and the cache subfolder. Writes happen under an
 * exclusive lock on a lock file beside the library, so separate processes sharing the folder do
 * not write it at the same time.
 */
package com.dortador.gurobi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.UserPrincipal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class NativeUtils {

    private NativeUtils(){
    }

    public static void loadLibrariesFromJar(String gurobiVersion, String[] libraries) throws IOException, GRBException {

        // The folder is resolved before the loop, so if none is usable nothing is loaded; a
        // failure on a later library leaves the earlier ones loaded in the JVM.
        File localLibPath = getLibDir(gurobiVersion);

        for (String lib : libraries) {
            // For version 12.0.1 on linux64 this is /native/v12.0.1/linux64/; it does not depend
            // on lib.
            String jarLibPath = String.format("/native/v%s/%s/", gurobiVersion, getPlatform());
            File localLibFile = NativeUtils.copyLibToLocal(jarLibPath, localLibPath, lib);
            System.load(localLibFile.getAbsolutePath());
        }
    }

    /**
     * Returns the cache file for filename, first writing it from the jar unless an existing file
     * already passes matchesResource. The check is repeated inside the lock because another
     * process may have written the file while this one waited.
     */
    private static File copyLibToLocal(String jarLibPath, File localLibPath, String filename) throws IOException {

        File libFile = new File(localLibPath, filename);

        // if library is present already and matches the packaged one there is nothing to do
        if (libFile.exists() && matchesResource(jarLibPath + filename, libFile)){
            return libFile;
        }

        // A lock file in the cache directory ensures that only the holder of the lock
        // writes the library to disk.

        File lockFile = new File(localLibPath, filename + ".lock");

        // lock() blocks until no other process holds this file's lock; the resources close in
        // reverse order, releasing the lock before the finally block deletes the lock file.
        try (RandomAccessFile lockAccessFile = new RandomAccessFile(lockFile, "rw");
             FileChannel lockChannel = lockAccessFile.getChannel();
             FileLock lock = lockChannel.lock()){

            // double-check if library is present already in the exclusive section
            if (libFile.exists() && matchesResource(jarLibPath + filename, libFile)){
                return libFile;
            }

            // use a temporary file and then an atomic move to write the result
            File tempFile = new File(localLibPath, filename + ".tmp");

            try (final InputStream is = NativeUtils.class.getResourceAsStream(jarLibPath + filename)){
                // If the resource is missing, is is null and Files.copy throws
                // NullPointerException, which is why the catch lists it. Without REPLACE_EXISTING,
                // the copy also fails when a leftover .tmp file exists, and the catch then deletes
                // that file for the next attempt.
                Files.copy(is, tempFile.toPath());
                // ATOMIC_MOVE publishes the library under its final name in one step, so no
                // process sees it half-written; where atomic moves are unsupported, it throws an
                // IOException.
                Files.move(tempFile.toPath(), libFile.toPath(), StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException | NullPointerException e) {
                tempFile.delete();
                // Removing the library as well means the next attempt does not find a stale or
                // mismatching copy; the original exception is rethrown unchanged.
                libFile.delete();
                throw e;
            }

            return libFile;
        }
        finally {
            // clean up the lock file
            lockFile.delete();
        }
    }

    /**
     * Reads the packaged resource and the file fully into memory and compares them byte by byte; a
     * missing resource counts as a match, so an existing file is then kept.
     */
    private static boolean matchesResource(String resource, File file) throws IOException {
        try (InputStream is = NativeUtils.class.getResourceAsStream(resource)) {
            if (is == null) {
                return true;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Arrays.equals(out.toByteArray(), Files.readAllBytes(file.toPath()));
        }
    }

    private static File getLibDir(String gurobiVersion) throws IOException, GRBException {

        String platform = getPlatform();

        String customLocation = System.getenv("GRB_JAR_LIBRARY_DIR");

        List<File> locations;

        // GRB_JAR_LIBRARY_DIR replaces the three default candidates rather than being tried before
        // them. With it, only two levels (v<version> and platform) are checked for ownership; with
        // the defaults, .gurobi is checked too, making three.
        if (customLocation != null){
            locations = Collections.singletonList(Paths.get(customLocation, "v"+ gurobiVersion , platform).toFile());
        } else {
            // Candidates are tried in order: temporary folder, home folder, then working
            // directory, each with .gurobi/v<version>/<platform> appended.
            locations = Arrays.asList(
                    Paths.get(System.getProperty("java.io.tmpdir"), ".gurobi", "v"+ gurobiVersion, platform).toFile(),
                    Paths.get(System.getProperty("user.home"), ".gurobi", "v"+ gurobiVersion, platform).toFile(),
                    Paths.get(System.getProperty("user.dir"), ".gurobi", "v"+ gurobiVersion, platform).toFile()
            );
        }

        // Only a folder of this user's is usable: one that another user made first (or linked) in a
        // shared folder such as the temporary one could have its libraries swapped by that user.
        Optional<File> locationOptional = locations.stream()
                .filter(file -> (file.exists() || file.mkdirs()) && ownedByUser(file, customLocation != null ? 2 : 3))
                .findFirst();

        if (locationOptional.isPresent()){
            return locationOptional.get();
        } else {
            String tried = locations.stream()
                    .map(File::getPath)
                    .collect(Collectors.joining("\n- "));

            throw new IOException(String.format("Cannot create/access directory to store the gurobi libraries. I tried:\n- %s", tried));
       }
    }

    // The folder and the levels above it that getLibDir adds (.gurobi, v<version>, platform) must
    // each belong to the user running this, links included: the owner of a file it makes there.
    private static boolean ownedByUser(File dir, int levels) {
        try {
            // Creating a real file shows which user this process writes as and that the folder is
            // writable; any IOException, such as a refused write, makes the result false.
            Path made = Files.createTempFile(dir.toPath(), null, null);
            UserPrincipal user = Files.getOwner(made);
            Files.delete(made);
            // Walks up one parent per level: with dir /tmp/.gurobi/v12.0.1/linux64 and levels 3,
            // it checks linux64, v12.0.1 and .gurobi, but not /tmp itself.
            for (Path path = dir.toPath(); levels > 0; levels--, path = path.getParent()) {
                if (!user.equals(Files.getOwner(path, LinkOption.NOFOLLOW_LINKS))) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String getPlatform() throws GRBException {

        // os.name is lower-cased and matched by substring, and the first matching branch decides
        // the family.
        String osName = System.getProperty("os.name").toLowerCase();
        String os = "not detected";

        if (osName.contains("win")){
            os = "win";
        } else if (osName.contains("mac")) {
            os = "osx";
        } else if (osName.contains("linux") || osName.contains("unix")) {
            os = "linux";
        }

        String osArch = System.getProperty("os.arch").toLowerCase();
        String arch =  "not detected";

        // os.arch must equal one of these names exactly, while any value containing arm, or equal
        // to aarch64, maps to arm64.
        if (Arrays.asList("x86_64", "x86-64", "amd64", "ia32e", "em64t", "x64").contains(osArch)){
            arch = "x86_64";
        } else if (Arrays.asList("x86", "x86_32", "x86-32", "i386", "i486", "i586", "i686", "i86pc", "ia32", "x32").contains(osArch)){
            arch = "x86";
        } else if (osArch.contains("arm") || osArch.equals("aarch64")){
            arch = "arm64";
        }

        // Only four results are possible; for example, Windows on arm64 or Linux on x86 reaches
        // the exception.
        if (os.equals("win") && arch.equals("x86_64")){
            return "win64";
        } else if (os.equals("osx")){
            // one platform directory for every mac architecture
            return "macos_universal2";
        } else if (os.equals("linux") && arch.equals("x86_64")){
            return "linux64";
        } else if (os.equals("linux") && arch.equals("arm64")){
            return "armlinux64";
        } else {
            throw new GRBException(
                    String.format(
                            "OS/Arch combination not detected or not supported for:\nos.name: %s\nos.arch: %s\n" +
                                    "Please contact Gurobi support if this is unexpected.",
                            osName, osArch)
            );
        }
    }
}
