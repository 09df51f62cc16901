package com.solnelia.stormeye.library.request;

import android.location.Location;

import com.solnelia.stormeye.library.update.RadarListener;
import com.solnelia.stormeye.library.radar.RadarProduct;
import com.solnelia.stormeye.library.radar.RadarSite;

/**
 * Parameters of a radar data request
 */
public class RequestConfig {

    /**
     * What's using this requester
     */
    protected final RadarListener source;

    /**
     * The location the user is centered on, may be null
     */
    protected final Location location;

    /**
     * The radar to request data for, may be null
     */
    protected final RadarSite radar;

    /**
     * Whether the radar images are loaded
     */
    protected final boolean loadImages;

    /**
     * The type of data to download
     */
    protected final RadarProduct product;

    /**
     * Whether the radar differs from the last request's nearest one
     */
    protected final boolean stationChanged;

    /**
     * Manual Refresh
     */
    protected final boolean refresh;

    /**
     * For background downloads
     */
    protected final boolean background;

    public RequestConfig(RadarListener source, Location location, RadarSite radar, boolean loadImages,
                         RadarProduct product, boolean stationChanged, boolean refresh, boolean background) {
        this.source = source;
        this.radar = radar;
        this.loadImages = loadImages;
        this.product = product;
        this.location = location;
        this.stationChanged = stationChanged;
        this.refresh = refresh;
        this.background = background;
    }

    public boolean getLoadImages() {
        return this.loadImages;
    }

    public boolean getStationChanged() {
        return this.stationChanged;
    }

    public boolean getRefresh() {
        return this.refresh;
    }

    public boolean getBackground() {
        return this.background;
    }

    public RadarListener getSource() {
        return this.source;
    }

    public Location getLocation() {
        return this.location;
    }

    public RadarSite getRadar() {
        return this.radar;
    }

    public RadarProduct getProduct() {
        return this.product;
    }

    /**
     * Equality covers only location, radar and product; source and the flags are ignored, so
     * requests differing only in the image, station-change, refresh or background flags compare equal.
     */
    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;

        if (another == null)
            return false;

        if (!(another instanceof RequestConfig))
            return false;

        RequestConfig object = (RequestConfig) another;

        if (this.location == null) {
            if (object.location != null)
                return false;
        } else if (!this.location.equals(object.location))
            return false;

        if (this.radar == null) {
            if (object.radar != null)
                return false;
        } else if (!this.radar.equals(object.radar))
            return false;

        // Compares by reference, which matches equality for enum constants and shared instances.
        if (this.product != object.product)
            return false;

        return true;
    }

    /**
     * Uses the same three fields as equals, with null counted as 0, so equal configs hash equally.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = prime + ((this.location == null) ? 0 : this.location.hashCode());

        result = prime * result + ((this.radar == null) ? 0 : this.radar.hashCode());

        result = prime * result + ((this.product == null) ? 0 : this.product.hashCode());

        return result;
    }
}
