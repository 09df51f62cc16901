package com.solnelia.stormeye.library.radar;

import com.solnelia.reuse.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Immutable box of map edges in degrees.
 */
public class BoundingBox {

    protected final double left;

    protected final double bottom;

    protected final double right;

    protected final double top;

    public BoundingBox(double left, double bottom, double right, double top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public BoundingBox(BoundingBox box) {
        this.left = box.getLeft();
        this.bottom = box.getBottom();
        this.right = box.getRight();
        this.top = box.getTop();
    }

    public static BoundingBox loadFromFile(File file) throws IOException {
        return parseReader(new FileReader(file));
    }

    /**
     * Reads a line-based file: line 1 is top, 4 is right, 5 is bottom, 6 is left. Missing lines
     * leave that edge at 0, and the reader is always closed.
     */
    private static BoundingBox parseReader(Reader reader) throws IOException {
        BoundingBox result;
        BufferedReader bufferedReader = null;

        double left = 0, bottom = 0, right = 0, top = 0;

        try {
            bufferedReader = new BufferedReader(reader);

            String tempstr;
            int lineCount = 1;

            while ((tempstr = bufferedReader.readLine()) != null) {

                switch (lineCount) {
                    case 1:
                        top = Double.parseDouble(tempstr);
                        break;
                    case 4:
                        // The file stores this edge unsigned; negating it gives a west-negative
                        // value, e.g. 95.5 becomes -95.5.
                        right = -Double.parseDouble(tempstr);
                        break;
                    case 5:
                        bottom = Double.parseDouble(tempstr);
                        break;
                    case 6:
                        // Falls through into default, which has no effect.
                        left = Double.parseDouble(tempstr);
                    default:
                        // do nothing
                }

                lineCount++;
            }

            result = new BoundingBox(left, bottom, right, top);
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }

        return result;
    }

    public static BoundingBox loadFromUrl(String url) throws IOException {
        URLConnection connection = (new URL(url)).openConnection();
        // Both connect and read are capped at 5 seconds so a stalled server causes an IOException
        // instead of a hang.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        InputStream boundingBoxStream = connection.getInputStream();
        Reader reader = new InputStreamReader(boundingBoxStream);

        return parseReader(reader);
    }

    public double getLeft() {
        return left;
    }

    public double getBottom() {
        return bottom;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }
}
