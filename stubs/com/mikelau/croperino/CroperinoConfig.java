/**
 * Stand-in for Croperino, which no registry here serves: the file name and folder that the next
 * gallery pick is copied to and cropped in.
 */
package com.mikelau.croperino;

public class CroperinoConfig {
    static String imageName;
    static String directory;

    public CroperinoConfig(String imageName, String directory, String rawDirectory) {
        CroperinoConfig.imageName = imageName;
        CroperinoConfig.directory = directory;
    }
}
