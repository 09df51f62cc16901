/*
 * Represents a radar site as a named map point with a one-character site type, a city and a state,
 * and offers lookups over a collection of sites. loadAll reads the sites from a raw resource of
 * comma-separated lines, while findNearest and findByName scan a collection one element at a time.
 * Equality and hashing extend the parent's with the name and the site type.
 */
package com.solnelia.stormeye.library.radar;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLngBounds;
import com.solnelia.reuse.geo.GeoPoint;
import com.solnelia.reuse.util.IoUtils;
import com.solnelia.reuse.util.UnitConversion;
import com.solnelia.stormeye.library.ArrayResources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RadarSite extends GeoPoint {

    protected final char siteType;
    protected final String city;
    protected final String state;

    private RadarSite(String name, double latitude, double longitude,
            char siteType,
            String city,
            String state) {
        super(name, latitude, longitude);
        this.siteType = siteType;
        this.city = city;
        this.state = state;
    }

    /**
     * Expects the fields in the order name, latitude, longitude, type, city, state. Only the first
     * character of the type field is kept, and a non-numeric coordinate throws
     * NumberFormatException.
     */
    private RadarSite(String[] parts) {
        this(parts[0],
                Double.parseDouble(parts[1]),
                Double.parseDouble(parts[2]),
                parts[3].charAt(0),
                parts[4],
                parts[5]);
    }

    public static RadarSite findNearest(Collection<RadarSite> sites,
            double latitude,
            double longitude,
            double radius) {
        RadarSite nearestSite = null;
        double nearestDistance = Double.MAX_VALUE;
        double distance = 0;
        for (RadarSite site : sites) {
            // Distance is converted to miles, so radius must also be given in miles.
            distance = UnitConversion.toMiles(site.distanceToCoordinates(latitude,
                    longitude));
            // A site exactly at the radius qualifies, and on a tie the earlier site is kept
            // because the second test is strict. Null is returned for an empty collection or when
            // no site lies within the radius.
            if (distance <= radius && distance < nearestDistance) {
                nearestSite = site;
                nearestDistance = distance;
            }
        }
        return nearestSite;
    }

    public static RadarSite findNearest(Collection<RadarSite> sites,
            Location location,
            double radius) {
        return findNearest(sites, location.getLatitude(),
                location.getLongitude(), radius);
    }

    public static RadarSite findByName(Collection<RadarSite> sites, String name) {
        RadarSite site = null;
        for (RadarSite candidate : sites) {
            // The first case-insensitive match wins, and null is returned when nothing matches.
            if (candidate.getName().equalsIgnoreCase(name)) {
                site = candidate;
                break;
            }
        }
        return site;
    }

    public static List<RadarSite> loadAll(Context context) {
        List<RadarSite> radarSites = new ArrayList<RadarSite>();
        BufferedReader reader = null;
        try {
            InputStream input = context.getResources()
                    .openRawResource(ArrayResources.radar_sites);
            reader = new BufferedReader(new InputStreamReader(input));
            String line;
            while (null != (line = reader.readLine())) {
                String[] parts = line.split(",");
                // Lines with any other number of fields, such as blank lines, are skipped; a field
                // containing a comma changes the count and drops its line.
                if (parts.length == 6) {
                    radarSites.add(new RadarSite(parts));
                }
            }
        } catch (IOException e) {
            // Sites read before the failure are still returned
        } finally {
            // Runs after a normal finish and after an IOException alike, so the reader is closed
            // either way.
            IoUtils.closeQuietly(reader);
        }
        return radarSites;
    }

    public char getSiteType() {
        return siteType;
    }

    public String getDisplayName() {
        // A null city or state appears as the text "null" rather than causing an exception.
        StringBuilder name = new StringBuilder(String.valueOf(city));
        name.append(", ");
        name.append(this.state);
        return name.toString();
    }

    public LatLngBounds getBounds() {
        return boundsAround(143.0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Parent equality must hold first. City and state are not compared, so two sites that
        // differ only in those fields count as equal.
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof RadarSite)) {
            return false;
        }
        RadarSite other = (RadarSite) obj;
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        }
        else if (!name.equals(other.name)) {
            return false;
        }
        if (siteType != other.siteType) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        // The char is added as its numeric value; hashing uses the same fields equals compares,
        // the name and the type.
        result = prime * result + siteType;
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder(String.valueOf(siteType)).append(super.toString()).toString();
    }
}
