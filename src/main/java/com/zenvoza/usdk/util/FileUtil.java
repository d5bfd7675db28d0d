/*
 * Reads a whole file as UTF-8 text into a StringBuilder.
 */
package com.zenvoza.usdk.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {
    /** 文件内容, 没有该文件时为null */
    public static StringBuilder readFile(String path) {
        File file = new File(path);
        // Directories and missing paths both give null.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new StringBuilder(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (IOException e) {
            // A read error also gives null, so callers cannot tell it apart from a missing file.
            return null;
        }
    }
}
