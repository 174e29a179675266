package com.melredor.sdk;

/** The init answer handed to the game: the server's whole reply. */
public class MLInitResult {
    /**
     * The raw reply text. The game parses it itself.
     */
    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
