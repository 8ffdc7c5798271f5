/*
 * Compares the committed R.java with the one aapt writes. Only the text from the first "package "
 * onward counts, so headers may differ.
 */
package com.ixsatro.logo2;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class GeneratedRTest {
    private static String fromPackageLine(String path) throws Exception {
        String text = Files.readString(Path.of(path));
        return text.substring(text.indexOf("package "));
    }

    @Test
    public void aaptWritesTheCommittedR() throws Exception {
        // Paths are relative, so this passes only from the project root.
        assertEquals(fromPackageLine("src/main/java/com/ixsatro/logo2/R.java"),
                fromPackageLine("target/generated-r/R.java"));
    }
}
