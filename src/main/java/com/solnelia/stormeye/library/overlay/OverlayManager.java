/*
 * Keeps one map tile overlay per warning category and sends layer additions to the matching
 * overlay. Layers are grouped by category first; for each group the manager finds or lazily
 * creates a holder, whose provider is added to the map at creation, then hands the group to that
 * provider. The overlay's tile cache is cleared only when the provider reports a change, so the
 * map refetches tiles with the new layer list. The category-to-holder map is the shared state, and
 * the visibility and cache calls do nothing for a category that has no holder yet.
 */
package com.solnelia.stormeye.library.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class OverlayManager {

    /**
     * Filled only by getOrCreateHolder and never emptied here, so each category keeps the same
     * overlay once it has been created.
     */
    protected final Map<WarningCategory, OverlayHolder> overlays = new HashMap<WarningCategory, OverlayHolder>();
    protected final GoogleMap map;

    public OverlayManager(GoogleMap map) {
        this.map = map;
    }

    /**
     * Divides the specified layers into sets by category.
     * 
     * @param layers
     *            layers to group
     * @return the layers per category, or null if no layers were given
     */
    public static Map<WarningCategory, Set<WarningLayer>> groupByCategory(
            WarningLayer... layers) {
        // Stays null for a null or empty argument; callers test for null rather than for an empty
        // map.
        Map<WarningCategory, Set<WarningLayer>> categoryLayers = null;
        if (layers != null && layers.length > 0) {
            categoryLayers = new HashMap<WarningCategory, Set<WarningLayer>>();
            for (WarningLayer layer : layers) {
                WarningCategory category = layer.getCategory();
                Set<WarningLayer> layerSet = categoryLayers.get(category);
                if (layerSet == null) {
                    // LinkedHashSet keeps the order the layers were given and drops duplicates, so
                    // a layer passed twice appears once in its group.
                    layerSet = new LinkedHashSet<WarningLayer>();
                    categoryLayers.put(category, layerSet);
                }
                layerSet.add(layer);
            }
        }
        return categoryLayers;
    }

    public void clearCategoryCache(WarningCategory category) {
        TileOverlay overlay = getTileOverlay(category);
        if (overlay != null) {
            overlay.clearTileCache();
        }
    }

    public void setCategoryVisible(WarningCategory category, boolean visible) {
        TileOverlay tileOverlay = getTileOverlay(category);
        if (tileOverlay != null) {
            tileOverlay.setVisible(visible);
        }
    }

    protected void updateLayers(boolean adding, WarningLayer... layers) {
        Map<WarningCategory, Set<WarningLayer>> layerGroups = groupByCategory(layers);
        if (layerGroups != null) {
            Iterator<Map.Entry<WarningCategory, Set<WarningLayer>>> entryItr = layerGroups
                    .entrySet().iterator();
            while (entryItr.hasNext()) {
                Map.Entry<WarningCategory, Set<WarningLayer>> entry = entryItr
                        .next();
                WarningCategory category = entry.getKey();
                OverlayHolder holder = null;
                // Adding creates a holder when none exists, while removing only uses an existing
                // one, so removing layers of a category never seen does nothing.
                if (adding) {
                    holder = getOrCreateHolder(category);
                }
                else {
                    holder = overlays.get(category);
                }
                if (holder != null) {
                    WarningTileProvider provider = holder.getProvider();
                    boolean updated = false;
                    if (adding) {
                        updated = provider.addLayers(entry.getValue());
                    }
                    else {
                        updated = provider.removeLayers(entry.getValue());
                    }
                    // Clearing only on a real change avoids refetching every tile when the layer
                    // set stayed the same.
                    if (updated) {
                        holder.getOverlay().clearTileCache();
                    }
                }
            }
        }
    }

    public void addLayers(WarningLayer... layers) {
        updateLayers(true, layers);
    }

    protected TileOverlay getTileOverlay(WarningCategory category) {
        TileOverlay overlay = null;
        OverlayHolder holder = overlays.get(category);
        if (holder != null) {
            overlay = holder.getOverlay();
        }
        return overlay;
    }

    protected OverlayHolder getOrCreateHolder(WarningCategory category) {
        OverlayHolder holder = overlays.get(category);
        if (holder == null) {
            holder = createHolder(category);
            overlays.put(category, holder);
        }
        return holder;
    }

    protected OverlayHolder createHolder(WarningCategory category) {
        WarningTileProvider tileProvider = new WarningTileProvider(category);
        // The overlay is attached to the map at once with z-index 1, before any layers exist; its
        // provider returns no tile URL until it has layers.
        TileOverlay overlay = this.map.addTileOverlay(new TileOverlayOptions()
                .tileProvider(tileProvider).zIndex(1.0f));
        return new OverlayHolder(this, tileProvider, overlay);
    }
}
