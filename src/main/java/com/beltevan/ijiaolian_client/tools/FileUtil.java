/*
 * File helpers on absolute paths: an existence check, creating a file, and copying an InputStream
 * into a new file. write2SDFromInput creates the folder and then the file through CreateSDFile. It
 * copies in 4 KB chunks and closes both streams whatever the outcome.
 */
package com.beltevan.ijiaolian_client.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths are absolute: App puts the SD card root in front of PathConfig's folders.
 */
public class FileUtil {

    public static boolean isFileExist(String fileName) {
        return new File(fileName).exists();
    }

    public File CreateSDFile(String fileName) throws IOException {
        File file = new File(fileName);
        // createNewFile returns false instead of failing when the file exists, so an existing file
        // is reused and then overwritten.
        file.createNewFile();
        return file;
    }

    /**
     * Copies input into path + fileName, creating the folder; null when writing fails.
     */
    public File write2SDFromInput(String path, String fileName, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            new File(path).mkdirs();
            // The two parts are joined as given, so path needs its trailing separator. For
            // example, "/a/" plus "b.jpg" gives "/a/b.jpg".
            file = CreateSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null so the caller sees that the copy failed, even though a partial file may
            // remain on disk.
            file = null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                // The input is closed here too, so the caller hands the stream over and must not
                // reuse it.
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
