/*
 * Immutable credit entry that turns a name, link and label into an HTML fragment for the About
 * dialog's info text.
 */
package com.solnelia.reuse.view;

/**
 * A credit line in the About dialog, rendered as an HTML link.
 */
public class Credit {
    private final String name;

    private final String url;

    private final String label;

    private final boolean lineBreak;

    public Credit(String name, String url, String label) {
        this(name, url, label, false);
    }

    public Credit(String name, String url, String label, boolean lineBreak) {
        this.name = name;
        this.url = url;
        this.label = label;
        this.lineBreak = lineBreak;
    }

    public String toHtml() {
        StringBuilder sb = new StringBuilder();
        if (lineBreak) {
            sb.append("<br>");
        }
        // E.g. name "Icons", url "u" and label "L" give Icons: <a href='u'>L</a>, with a leading
        // <br> when lineBreak is set.
        sb.append(name).append(": <a href='").append(url).append("'>").append(label).append("</a>");
        return sb.toString();
    }
}
