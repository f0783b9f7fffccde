package edu.jhu.pha.skyservice;

/** A table cell of the catalog service's VOTable answers: its text. */
public class TD implements java.io.Serializable {
    private String value;

    public TD(String value) {
        this.value = value;
    }

    public String toString() {
        return value;
    }
}
