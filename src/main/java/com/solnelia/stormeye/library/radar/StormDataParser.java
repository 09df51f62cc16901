/*
 * Parses two fixed-column storm text products for one radar site, fetched over FTP. The hail
 * product becomes a map of hail values keyed by storm id, and the storm tracking product becomes
 * the storm cells of a RadarResult. Both parsers walk each "STORM ID" block by character offsets
 * from labels, reading one column per storm. mergeStormInfo then copies the hail values onto the
 * tracked cells that share an id, so parseStormDetails must have filled the attributes first.
 */
package com.solnelia.stormeye.library.radar;

import com.google.android.gms.maps.model.LatLng;
import com.solnelia.reuse.util.IoUtils;
import com.solnelia.reuse.util.TimeUtils;
import com.solnelia.reuse.util.UnitConversion;
import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StormDataParser {

    /**
     * Cells hold only an id and the hail fields; an id seen again in a later block replaces the
     * earlier cell in the returned map.
     */
    public final static Map<String, StormCell> parseStormIds(FTPClient ftp, RadarSite site) throws IOException {

        Map<String, StormCell> stormLookup = new LinkedHashMap<>();

        StringBuilder output;

        // position of the POSH values
        int poshPointer;

        // position of the hail sizes
        int hailPointer;

        // The directory name ends in the site type and id, lower-cased with Locale.US so the
        // device locale cannot change the case mapping. If the directory change fails, an empty
        // map is returned.
        if (ftp.changeWorkingDirectory("/SL.us008001/DF.of/DC.radar/DS.p59hi/SI." + (String.valueOf(site.getSiteType()) + site.getSiteId()).toLowerCase(Locale.US))) {
            output = IoUtils.readToBuilder(ftp.retrieveFileStream("sn.last"));

            // completePendingCommand finishes the transfer opened by retrieveFileStream and must
            // follow the read before another FTP command; a failed transfer or empty text skips
            // all parsing.
            if (ftp.completePendingCommand() && output != null && output.length() != 0) {
                // Each search begins 8 characters past the last match, the length of "STORM ID",
                // so the loop moves on to the next block and stops when none is left.
                int stormCount = 0;

                // STORM IDS
                while ((stormCount = output.indexOf("STORM ID", stormCount + 8)) > 0) {
                    Map<String, StormCell> stormListForSite = new LinkedHashMap<>(6);

                    poshPointer = output.indexOf("POSH/POH", stormCount);
                    hailPointer = output.indexOf("MAX HAIL SIZE", stormCount);
                    // Storm ids are two characters, the first 20 past the label and each next one
                    // 9 further on; two spaces end the row. For a label at 100, ids are read at
                    // 120, 129 and 138.
                    stormCount += 20;

                    // read each storm id, 9 characters apart
                    for (String id = output.substring(stormCount, stormCount + 2); !id.equals("  "); id = output.substring(stormCount, stormCount + 2)) {
                        // Placeholder cell: the Long.MAX_VALUE forecast values mark speed and
                        // heading as not known here.
                        stormListForSite.put(id, new StormCell(id, 0, 0, Long.MAX_VALUE, Long.MAX_VALUE));
                        stormCount += 9;
                    }

                    // POSH VALUES
                    {
                        // The POSH/POH values start 15 past their label: a 3-character hail
                        // chance, a separator, then a 3-character severe chance, so "100/ 90"
                        // gives 100 and 90.
                        poshPointer += 15;

                        for (StormCell stormCell : stormListForSite.values()) {
                            // A 7-character "UNKNOWN" leaves both chances unset on this cell.
                            if (!output.substring(poshPointer, poshPointer + 7).equals("UNKNOWN")) {
                                long hailChance = Integer.parseInt(output.substring(poshPointer, poshPointer + 3).trim());
                                int severeHailChance = Integer.parseInt(output.substring(poshPointer + 4, poshPointer + 7).trim());
                                stormCell.setHailChance(hailChance);
                                stormCell.setSevereHailChance(severeHailChance);
                            }

                            // Columns are 9 apart like the ids, and the map's insertion order
                            // pairs each column with its id.
                            poshPointer += 9;
                        }
                    }

                    //Max Hail Size
                    {
                        hailPointer += 15;

                        for (StormCell stormCell : stormListForSite.values()) {

                            String hailValue = output.substring(hailPointer, hailPointer + 7).trim();
                            if (!hailValue.equals("UNKNOWN")) {
                                // A leading "<" marks an upper bound: "<0.50" sets the less-than
                                // flag and a size of 0.50.
                                if (hailValue.startsWith("<")) {
                                    stormCell.setHailSizeLessThan(true);
                                    hailValue = hailValue.substring(1);
                                }

                                stormCell.setMaxHailSize(Float.parseFloat(hailValue));
                            }

                            hailPointer += 9;
                        }
                    }

                    stormLookup.putAll(stormListForSite);
                }
            }
        }

        return stormLookup;
    }

    /**
     * Fills radarResult's attributes with position, forecast movement and max reflectivity per
     * storm, then sets the average heading, the top speed and the report time.
     */
    public static void parseStormDetails(FTPClient ftp, RadarSite site, RadarResult radarResult) throws IOException {

        StringBuilder stormInfoOutput;

        //Attributes and shapes
        if (ftp.changeWorkingDirectory("/SL.us008001/DF.of/DC.radar/DS.58sti/SI." + (String.valueOf(site.getSiteType()) + site.getSiteId()).toLowerCase(Locale.US))) {
            stormInfoOutput = IoUtils.readToBuilder(ftp.retrieveFileStream("sn.last"));

            if (ftp.completePendingCommand() && stormInfoOutput != null && stormInfoOutput.length() != 0) {
                int tempLookup = 0;

                // STORM IDS
                while ((tempLookup = stormInfoOutput.indexOf("STORM ID", tempLookup + 8)) > 0) {
                    // Ids are also kept in a list, because positions and movement are read by
                    // index in that order before any cell exists; in this product ids start 16
                    // past the label and are 10 apart.
                    Map<String, StormCell> stormListForSite = new LinkedHashMap<>();
                    List<String> idList = new ArrayList<>();

                    int latLonPointer = stormInfoOutput.indexOf("AZ/RAN", tempLookup);
                    int fcstMvtPointer = stormInfoOutput.indexOf("FCST MVT", latLonPointer);
                    int dbzmHgtPointer = stormInfoOutput.indexOf("DBZM HGT", fcstMvtPointer);

                    tempLookup += 16;

                    // read each storm id, 10 characters apart
                    for (String id = stormInfoOutput.substring(tempLookup, tempLookup + 2); !id.equals("  "); id = stormInfoOutput.substring(tempLookup, tempLookup + 2)) {
                        idList.add(id);
                        tempLookup += 10;
                    }

                    // Latitude and Longitude
                    latLonPointer += 10;
                    LatLng[] stormLatLonLookup = new LatLng[idList.size()];
                    for (int x = 0; x < stormLatLonLookup.length; x++) {

                        // The range field (after the slash) is converted from nautical miles to metres, e.g. 12
                        // becomes 22224.
                        double range = Double.parseDouble(stormInfoOutput.substring(latLonPointer + 4, latLonPointer + 7));

                        double distance = range * 1852D;
                        // Each AZ/RAN column starts 10 past its label with a 3-character azimuth,
                        // and the columns are 10 apart.
                        double angle = Double.parseDouble(stormInfoOutput.substring(latLonPointer, latLonPointer + 3));

                        // The site computes the storm position from the distance in metres and the
                        // azimuth, so stormLatLonLookup[x] belongs to the x-th id.
                        stormLatLonLookup[x] = site.computeOffset(distance, angle);
                        latLonPointer += 10;
                    }

                    fcstMvtPointer += 10;

                    int index = 0;
                    for (String id : idList) {
                        double fcstBearing = Long.MAX_VALUE;
                        double fcstSpeed = Long.MAX_VALUE;

                        // A storm marked NEW has no movement and keeps Long.MAX_VALUE for bearing
                        // and speed.
                        boolean newStorm = stormInfoOutput.substring(fcstMvtPointer + 3, fcstMvtPointer + 6).equals("NEW");

                        if (!newStorm) {
                            // The movement direction is turned by 180 degrees and kept within 0 to
                            // 360: 250 gives 70, while 100 gives -80 and then 280.
                            fcstBearing = Double.parseDouble(stormInfoOutput.substring(fcstMvtPointer, fcstMvtPointer + 3)) - 180;

                            if (fcstBearing < 0) {
                                fcstBearing = fcstBearing + 360;
                            }

                            // Speed is the 3 characters after the direction, converted from knots
                            // by UnitConversion.knotsToMph.
                            fcstSpeed = Double.parseDouble(stormInfoOutput.substring(fcstMvtPointer + 4, fcstMvtPointer + 7));
                            fcstSpeed = UnitConversion.knotsToMph(fcstSpeed);
                        }

                        StormCell stormCell = new StormCell(id, stormLatLonLookup[index], fcstSpeed, fcstBearing);
                        stormCell.setNewStorm(newStorm);
                        stormListForSite.put(id, stormCell);

                        index += 1;
                        fcstMvtPointer += 10;
                    }

                    // Max reflectivity is the 2-character value 11 past the DBZM HGT label, in
                    // columns 10 apart, assigned in the map's insertion order.
                    dbzmHgtPointer += 11;
                    for (StormCell stormCell : stormListForSite.values()) {
                        int maxReflectivity = Integer.parseInt(stormInfoOutput.substring(dbzmHgtPointer, dbzmHgtPointer + 2).trim());
                        stormCell.setMaxReflectivity(maxReflectivity);
                        dbzmHgtPointer += 10;
                    }

                    // Cells from every block are added to the result's attributes, replacing any
                    // earlier cell with the same id.
                    radarResult.getAttributes().putAll(stormListForSite);
                }

                // Heading and speed are computed once, after all blocks, over every attribute the
                // result holds.
                radarResult.setAverageHeading(StormCell.averageHeading(radarResult.getAttributes().values()));
                radarResult.setMaxSpeed(StormCell.maxSpeed(radarResult.getAttributes().values()));

                // Date/Time of the report, falling back to parsing the whole text
                int dateTimePointer = stormInfoOutput.indexOf("DATE/TIME");

                if (dateTimePointer > 0) {
                    // Skips the 9-character label and one space; the time text runs up to the next
                    // space.
                    dateTimePointer += 10;
                    String temp1 = stormInfoOutput.substring(dateTimePointer, stormInfoOutput.indexOf(" ", dateTimePointer));
                    radarResult.setTime(TimeUtils.parseSlashTime(temp1));
                } else {
                    radarResult.setTime(TimeUtils.parseLineTime(stormInfoOutput.toString()));
                }
            }
        }
    }

    /**
     * Copies hail chance, severe chance, max hail size and the less-than flag onto each attribute
     * cell whose id appears in hailCells; unmatched cells keep their values, and a null or empty
     * map changes nothing.
     */
    public final static void mergeStormInfo(Map<String, StormCell> hailCells, RadarResult radarResult) {
        if (hailCells != null && !hailCells.isEmpty()) {
            for (StormCell stormCell : radarResult.getAttributes().values()) {
                StormCell hailStormCell = hailCells.get(stormCell.getId());

                if (hailStormCell != null) {
                    stormCell.setHailChance(hailStormCell.getHailChance());
                    stormCell.setSevereHailChance(hailStormCell.getSevereHailChance());
                    stormCell.setMaxHailSize(hailStormCell.getMaxHailSize());
                    stormCell.setHailSizeLessThan(hailStormCell.isHailSizeLessThan());
                }
            }
        }
    }
}
