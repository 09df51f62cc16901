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
     * Should use cache
     */
    protected final boolean cached;

    /**
     * The type of data to download
     */
    protected final RadarProduct handler;

    /**
     * Should download forecast
     */
    protected final boolean forecast;

    /**
     * Manual Refresh
     */
    protected final boolean refresh;

    /**
     * For background downloads
     */
    protected final boolean background;

    public RequestConfig(RadarListener source, Location location, RadarSite radar, boolean cached,
                         RadarProduct handler, boolean forecast, boolean refresh, boolean background) {
        this.source = source;
        this.radar = radar;
        this.cached = cached;
        this.handler = handler;
        this.location = location;
        this.forecast = forecast;
        this.refresh = refresh;
        this.background = background;
    }

    public boolean getCached() {
        return this.cached;
    }

    public boolean getForecast() {
        return this.forecast;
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

    public RadarProduct getHandler() {
        return this.handler;
    }

    /**
     * Equality covers only location, radar and product; source and the flags are ignored, so
     * requests differing only in cache, forecast, refresh or background options compare equal.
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
        if (this.handler != object.handler)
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

        result = prime * result + ((this.handler == null) ? 0 : this.handler.hashCode());

        return result;
    }
}
