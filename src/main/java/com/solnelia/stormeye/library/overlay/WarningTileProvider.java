/*
 * Serves map tiles for one warning category by building image request URLs for a map service. The
 * constructor fixes a base URL holding the dataset, the tile size and four %f placeholders for the
 * bounding box. Each change to the layer set rebuilds a template by appending the layer codes and
 * styles. getTileUrl fills a tile's bounds into that template, and processBitmap recolours the
 * returned images for the short-warnings category. Layer changes and URL reads are synchronized on
 * the provider, so a rebuild and a tile request never interleave.
 */
package com.solnelia.stormeye.library.overlay;

import android.graphics.Bitmap;

import com.solnelia.reuse.overlay.tile.AbstractTileProvider;
import com.solnelia.reuse.util.BitmapUtils;

import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class WarningTileProvider extends AbstractTileProvider {

    /**
     * Insertion order sets the order of codes and styles in the URL, and duplicate layers are
     * ignored.
     */
    protected final Set<WarningLayer> layers = new LinkedHashSet<WarningLayer>();
    protected final WarningCategory category;
    /**
     * Null while there are no layers, which makes getTileUrl return null.
     */
    protected String urlTemplate = null;
    protected final String baseUrl;

    public WarningTileProvider(WarningCategory category,
            int tileWidth,
            int tileHeight,
            WarningLayer... layers) {
        super(tileWidth, tileHeight, category.getOpacityPercent());
        this.category = category;
        StringBuilder url = new StringBuilder(
                "http://nowcoast.noaa.gov/arcgis/services/nowcoast/");
        url.append(category.getDatasetName());
        url.append("/MapServer/WmsServer?");
        url.append("request=GetMap&version=1.3.0&service=WMS&format=image/png&");
        url.append("width=").append(tileWidth).append("&");
        url.append("height=").append(tileHeight).append("&");
        url.append("crs=EPSG:3857&transparent=true&bbox=%f,%f,%f,%f&layers=");
        this.baseUrl = url.toString();
        addLayers(layers);
    }

    public WarningTileProvider(WarningCategory category,
            WarningLayer... layers) {
        // Default tiles are 384 by 384 pixels; the same size goes to the superclass and into the
        // width and height of the URL.
        this(category, 384, 384, layers);
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap, int x, int y, int zoom) {
        Bitmap processed = bitmap;
        switch (category) {
            case SHORT_WARNINGS:
                processed = BitmapUtils.tint(bitmap, -7667712, -8504664);
                break;
        }
        return processed;
    }

    protected String buildUrl(double[] bounds) {
        // The placeholders are filled with bounds[0], bounds[2], bounds[1] and bounds[3], in that
        // order. Locale.US keeps a dot as the decimal separator, so the URL stays parseable.
        return String.format(Locale.US, urlTemplate, bounds[0], bounds[2],
                bounds[1], bounds[3]);
    }

    protected void rebuildUrl() {

        if (!this.layers.isEmpty()) {
            StringBuilder layerBuilder = new StringBuilder();
            StringBuilder styleBuilder = new StringBuilder();
            int size = this.layers.size();
            int i = 0;
            for (WarningLayer layer : this.layers) {
                layerBuilder.append(layer.getCode());
                styleBuilder.append(layer.getStyle());
                // A separator follows every entry except the last; for codes "3" and "0" this
                // gives layers=3,0&styles=default,default.
                if (i < (size - 1)) {
                    layerBuilder.append(",");
                    styleBuilder.append(",");
                }
                i++;
            }
            // The %f placeholders within this url will be filled by
            // String.format in the buildUrl method
            StringBuilder url = new StringBuilder(this.baseUrl);
            url.append(layerBuilder.toString());
            url.append("&styles=");
            url.append(styleBuilder.toString());
            this.urlTemplate = url.toString();
        }
        else {
            this.urlTemplate = null;
        }
    }

    public synchronized boolean addLayers(Collection<WarningLayer> layers) {
        boolean added = this.layers.addAll(layers);
        if (added) {
            rebuildUrl();
        }
        return added;
    }

    public synchronized boolean addLayers(WarningLayer... layers) {
        boolean added = false;
        if (layers != null && layers.length > 0) {
            added = addLayers(Arrays.asList(layers));
        }
        return added;
    }

    public synchronized boolean removeLayers(Collection<WarningLayer> layers) {
        // removeAll returns true only if at least one given layer was present. The template is
        // then rebuilt, or set to null when the set becomes empty.
        boolean removed = this.layers.removeAll(layers);
        if (removed) {
            rebuildUrl();
        }
        return removed;
    }

    @Override
    public synchronized URL getTileUrl(int x, int y, int zoom) {
        URL url = null;
        if (this.urlTemplate != null) {
            // Define the URL used to pull the warning overlay through the
            // web service
            double[] bbox = computeBounds(x, y, zoom);
            // Fill the tile bounds into the URL template
            String urlStr = buildUrl(bbox);
            try {
                // A malformed URL is logged and null is returned instead of an exception being
                // thrown.
                url = new URL(urlStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
