package com.jalnoria.writeonpdf;

/**
 * Plain holder for one listed file, in any of the five tabs. The no-argument constructor leaves
 * every field null, zero or false.
 */
public class FileInfo {
    String fileName;  // name of the file
    float fileSize; // size of the file in MB
    String filePath; // absolute file path in the system
    String dateOfCreation;
    boolean important;

    public FileInfo() {

    }

    /**
     * Stores the arguments as given, with no checks. The size unit and date format are whatever
     * the caller passes.
     */
    public FileInfo(String fileName, float fileSize, String filePath, String dateOfCreation, boolean important) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.dateOfCreation = dateOfCreation;
        this.important = important;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public float getFileSize() {
        return fileSize;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }
}
