/*
 * Holds shared static settings and a list of image paths that collectImages fills. It walks a
 * folder's listing from the last entry to the first and appends each file over 1024 bytes whose
 * path contains .jpg, .png or .jpeg. Nothing here clears the list, so repeated calls add the same
 * paths again.
 */
package com;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class CreationStore {
    public static int intensity = 185;
    public static String appName = "Pencil Sketch Photo";
    public static String folderName = "Pencil Sketch";
    public static String filePrefix = "PencilSketch_";
    public static ArrayList<String> imagePaths = new ArrayList<>();

    public static void collectImages(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                String filename = files[i].toString();
                File file = new File(filename);
                if (file.length() > 1024) {
                    // This is a substring test on the whole path, so a folder name containing .jpg
                    // also matches.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg"))
                        imagePaths.add(filename);
                } else Log.i("Invalid Image", "Delete Image");

                System.out.println(filename);
            }
        } else System.out.println("Empty Folder");
    }
}
