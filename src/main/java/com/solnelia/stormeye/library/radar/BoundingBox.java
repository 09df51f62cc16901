package com.solnelia.stormeye.library.radar;

import com.solnelia.reuse.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Immutable world file of a map image: its top-left corner and the size of one pixel, in degrees.
 */
public class BoundingBox {

    protected final double originLatitude;

    protected final double originLongitude;

    protected final double latitudeStep;

    protected final double longitudeStep;

    public BoundingBox(double originLatitude, double originLongitude, double latitudeStep, double longitudeStep) {
        this.originLatitude = originLatitude;
        this.originLongitude = originLongitude;
        this.latitudeStep = latitudeStep;
        this.longitudeStep = longitudeStep;
    }

    public BoundingBox(BoundingBox box) {
        this.originLatitude = box.getOriginLatitude();
        this.originLongitude = box.getOriginLongitude();
        this.latitudeStep = box.getLatitudeStep();
        this.longitudeStep = box.getLongitudeStep();
    }

    public static BoundingBox loadFromFile(File file) throws IOException {
        return parseReader(new FileReader(file));
    }

    /**
     * Reads a line-based file: line 1 is the longitude step, 4 the latitude step, 5 the origin
     * longitude, 6 the origin latitude. Missing lines leave that value at 0, and the reader is
     * always closed.
     */
    private static BoundingBox parseReader(Reader reader) throws IOException {
        BoundingBox result;
        BufferedReader bufferedReader = null;

        double originLatitude = 0, originLongitude = 0, latitudeStep = 0, longitudeStep = 0;

        try {
            bufferedReader = new BufferedReader(reader);

            String line;
            int lineCount = 1;

            while ((line = bufferedReader.readLine()) != null) {

                switch (lineCount) {
                    case 1:
                        longitudeStep = Double.parseDouble(line);
                        break;
                    case 4:
                        // The file stores this step negative, as latitude falls down the image;
                        // negating it gives a positive step, e.g. -0.01 becomes 0.01.
                        latitudeStep = -Double.parseDouble(line);
                        break;
                    case 5:
                        originLongitude = Double.parseDouble(line);
                        break;
                    case 6:
                        // Falls through into default, which has no effect.
                        originLatitude = Double.parseDouble(line);
                    default:
                        // do nothing
                }

                lineCount++;
            }

            result = new BoundingBox(originLatitude, originLongitude, latitudeStep, longitudeStep);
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
        Reader reader = new InputStreamReader(connection.getInputStream());

        return parseReader(reader);
    }

    public double getOriginLatitude() {
        return originLatitude;
    }

    public double getOriginLongitude() {
        return originLongitude;
    }

    public double getLatitudeStep() {
        return latitudeStep;
    }

    public double getLongitudeStep() {
        return longitudeStep;
    }
}
