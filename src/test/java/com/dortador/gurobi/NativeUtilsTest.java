/*
 * Checks that NativeUtils.loadLibrariesFromJar copies the packaged libraries into one platform
 * folder under the directory named by GRB_JAR_LIBRARY_DIR, leaves a matching copy untouched on a
 * later call, and rewrites a changed one. It also checks that the call throws IOException when
 * that folder belongs to another user, and NullPointerException when a resource is absent. cache()
 * assumes the first load left exactly one platform folder.
 */
package com.dortador.gurobi;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.UserPrincipal;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** The build bundles the stand-in's libraries under native/v14.0.0/(platform)/ on the test classpath. */
class NativeUtilsTest {
  /**
   * mapLibraryName adds the platform's prefix and suffix, for example libgurobi140.so on Linux, so
   * the names match the packaged files.
   */
  static final String[] LIBS = {System.mapLibraryName("gurobi140"), System.mapLibraryName("GurobiJni140")};

  static Path cache() {
    File[] platforms = Paths.get(System.getenv("GRB_JAR_LIBRARY_DIR"), "v14.0.0").toFile().listFiles();
    assertNotNull(platforms);
    assertEquals(1, platforms.length);
    return platforms[0].toPath();
  }

  @Test
  void copiesLoadsReusesAndReplaces() throws Exception {
    NativeUtils.loadLibrariesFromJar("14.0.0", LIBS);
    Path jni = cache().resolve(LIBS[1]);
    byte[] packaged = getClass().getResourceAsStream("/native/v14.0.0/" + cache().getFileName() + "/" + LIBS[1])
        .readAllBytes();
    assertArrayEquals(packaged, Files.readAllBytes(jni));
    assertTrue(Files.exists(cache().resolve(LIBS[0])));

    // Setting the time to the epoch marks the file: had the second load rewritten the matching
    // copy, the time would no longer read 0.
    Files.setLastModifiedTime(jni, java.nio.file.attribute.FileTime.fromMillis(0));
    NativeUtils.loadLibrariesFromJar("14.0.0", LIBS);
    assertEquals(0, Files.getLastModifiedTime(jni).toMillis());

    Files.delete(jni);  // a loaded library stays mapped: write the changed copy as a new file
    Files.write(jni, new byte[] {1, 2, 3});
    NativeUtils.loadLibrariesFromJar("14.0.0", LIBS);
    assertArrayEquals(packaged, Files.readAllBytes(jni));
    assertFalse(Arrays.stream(cache().toFile().list()).anyMatch(n -> n.endsWith(".lock") || n.endsWith(".tmp")));
  }

  @Test
  void folderOfAnotherUserIsNotUsed() throws Exception {
    assumeTrue("root".equals(System.getProperty("user.name")), "only root can give a folder away");
    NativeUtils.loadLibrariesFromJar("14.0.0", LIBS);
    Path folder = cache();
    UserPrincipal owner = Files.getOwner(folder);
    Files.setOwner(folder, folder.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName("nobody"));
    try {
      assertThrows(IOException.class, () -> NativeUtils.loadLibrariesFromJar("14.0.0", LIBS));
    } finally {
      // Restoring the owner keeps the shared folder usable for the other tests.
      Files.setOwner(folder, owner);
    }
  }

  @Test
  void missingResourceFails() {
    assertThrows(NullPointerException.class,
        () -> NativeUtils.loadLibrariesFromJar("14.0.0", new String[] {System.mapLibraryName("nothing140")}));
  }
}
