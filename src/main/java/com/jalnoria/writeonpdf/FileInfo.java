package com.jalnoria.writeonpdf;

/**
 * Plain holder for one listed PDF. The no-argument constructor leaves every field null, zero or
 * false.
 */
public class FileInfo {
    String pdfName;  // name of the pdf file
    float pdfSize; // size of the pdf file
    String pdfPath; // absolute file path in the system
    String dateOfCreation;
    boolean important;

    public FileInfo() {

    }

    /**
     * Stores the arguments as given, with no checks. The size unit and date format are whatever
     * the caller passes.
     */
    public FileInfo(String pdfName, float pdfSize, String pdfPath, String dateOfCreation, boolean important) {
        this.pdfName = pdfName;
        this.pdfSize = pdfSize;
        this.pdfPath = pdfPath;
        this.dateOfCreation = dateOfCreation;
        this.important = important;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public float getPdfSize() {
        return pdfSize;
    }

    public void setPdfSize(float pdfSize) {
        this.pdfSize = pdfSize;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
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
