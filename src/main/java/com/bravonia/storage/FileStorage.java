/*
 * Implements IStorage on the local file system, turning each path string into a File. Failures
 * come back as return values: saveFile returns false, readFile an empty string, listFolder an
 * empty list, and copyFile only prints the stack trace. saveFileDelayed writes at once.
 */
package com.bravonia.storage;

import com.crashlytics.android.Crashlytics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * File storage on local drive
 */
public class FileStorage implements IStorage {

    @Override
    public boolean saveFile(String filePath, String content) {
        File file = new File(filePath);

        return writeToFile(file, content);
    }

    @Override
    public String readFile(String filePath) {
        File file = new File(filePath);

        return readFile(file);
    }

    @Override
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);

        return file.delete();
    }

    @Override
    public ArrayList<String> listFolder(String folderPath) {
        File folder = new File(folderPath);
        File[] filesList = folder.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read; both cases
        // give an empty list.
        if (filesList == null) {
            return new ArrayList<>();
        }
        // Holds bare names, not full paths, in the order listFiles returns them.
        ArrayList<String> files = new ArrayList<>(filesList.length);
        for (File file : filesList) {
            files.add(file.getName());
        }
        return files;
    }

    private static String readFile(File file) {
        if (!file.exists()) {
            // A missing file gives the same empty string as a read error or an empty file.
            return "";
        }

        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            StringBuilder stb = new StringBuilder("");
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Every line, including the last, gets '\n', so a file holding "a\r\nb" comes back
                // as "a\nb\n".
                stb.append(line).append('\n');
            }
            return stb.toString();
        } catch (IOException e) {
            Crashlytics.logException(e);
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    // A failure while closing is ignored, because the content has already been
                    // returned or the error already logged.
                    bufferedReader.close();
                } catch (IOException ex) {
                }

            }

        }
    }

    private static boolean writeToFile(File file, String content) {
        try {
            // Deleting first means the append-mode writer starts on an empty file, so the content
            // replaces the old text. True is returned only after both write and close succeed.
            file.delete();
            file.createNewFile();
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            try {
                bufferedWriter.write(content);
            } finally {
                bufferedWriter.close();
            }
            return true;

        } catch (IOException e) {

            Crashlytics.logException(e);

            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void saveFileDelayed(String filePath, String content, long delay) {
        // since this is local storage, we're ignoring the delay
        saveFile(filePath, content);
    }

    @Override
    public void copyFile(String inputPath, String outputPath) {

        File inputFile = new File(inputPath);
        File outputFile = new File(outputPath);

        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            // The output is always recreated empty before copying, whatever its earlier contents.
            outputFile.createNewFile();

            FileChannel in = null;
            FileChannel out = null;

            try {
                in = new FileInputStream(inputFile).getChannel();
                out = new FileOutputStream(outputFile).getChannel();
                out.transferFrom(in, 0, in.size());
            } finally {
                // The channels are closed even when the transfer throws.
                if (in != null) in.close();
                if (out != null) out.close();
            }
        } catch (Exception ex) {
            // Any failure, such as a missing input file, is only printed, so callers get no
            // signal.
            ex.printStackTrace();
        }
    }


}
