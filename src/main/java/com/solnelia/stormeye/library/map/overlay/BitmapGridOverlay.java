/*
 * Shows one radar image, split into a grid of tiles, as one ground overlay per tile. setGrid
 * recycles the previous grid's tiles, stores the new grid and then clears or redraws.
 * createOptions turns each tile's bitmap into a descriptor and pairs it with the tile's bounds,
 * skipping tiles that have no bitmap. OverlayAnimator uses getTimeText to show the grid's time in
 * the status bar.
 */
package com.solnelia.stormeye.library.map.overlay;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.solnelia.reuse.overlay.GroundOverlay;
import com.solnelia.stormeye.library.radar.RadarImage;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class BitmapGridOverlay extends GroundOverlay {
    /**
     * Rows of tiles; null means no image, which both hasGrid and getTimeText test.
     */
    private RadarImage[][] grid = null;
    
    public BitmapGridOverlay(GoogleMap map) {
        super(map);
    }
    
    @Override
    protected List createOptions() {
        List<GroundOverlayOptions> list = new ArrayList<GroundOverlayOptions>();
        BitmapDescriptor[][] descriptors;
    
        if (hasGrid() == true) {
            descriptors = toBitmapDescriptors(grid);
            for (int row = 0; row < grid.length; row++) {
                for (int col = 0; col < grid[row].length; col++) {
                    RadarImage tile = grid[row][col];
                    BitmapDescriptor descriptor = descriptors[row][col];
                    GroundOverlayOptions options = makeOptions(tile, descriptor);
                    if (options != null) list.add(options);
                }
            }
        }
        
        return list;
    }
    
    public boolean hasGrid() {
        return (grid != null);
    }
    
    protected BitmapDescriptor[][] toBitmapDescriptors(RadarImage[][] grid) {
        BitmapDescriptor[][] descriptors = null;
        
        if (grid != null) {
            // The descriptor array takes its column count from row 0, so no row may be longer than
            // the first.
            int[] gridSize = {grid.length, grid[0].length};
            Bitmap bitmap;

            descriptors = (BitmapDescriptor[][]) Array.newInstance(BitmapDescriptor.class, gridSize);
            for (int row = 0; row < grid.length; row++) {
                for (int col = 0; col < grid[row].length; col++) {
                    bitmap = grid[row][col].getBitmap();
                    // A tile without a bitmap leaves a null descriptor, and makeOptions then
                    // returns null so createOptions skips that tile.
                    if (bitmap != null) {
                        descriptors[row][col] = BitmapDescriptorFactory.fromBitmap(bitmap);
                    }
                }
            }
        }
        
        return descriptors;
    }
    
    protected GroundOverlayOptions makeOptions(RadarImage tile, BitmapDescriptor descriptor) {
        GroundOverlayOptions options = null;
        
        if ((tile != null) && (descriptor != null)) {
            options = new GroundOverlayOptions().image(descriptor)
                                                .positionFromBounds(tile.getBounds())
                                                .transparency(0.0f);
        }
        
        return options;
    }
    
    public String getTimeText() {
        // The first tile's time text stands for the whole grid and is shown as the status text.
        return (hasGrid() == true) ? grid[0][0].getTimeText() : null;
    }
    
    public void setGrid(RadarImage[][] grid) {
        // The old tiles are recycled before the reference is replaced, so a grid passed in belongs
        // to this overlay and its tiles must not be used once another grid or null is set.
        if (this.grid != null) {
            for (int row = 0; row < this.grid.length; row++) {
                for (int col = 0; col < this.grid[row].length; col++) {
                    this.grid[row][col].recycle();
                }
            }
        }
        
        this.grid = grid;
        
        // A null grid clears the ground overlays; this is how OverlayAnimator.reset empties every
        // frame.
        if (grid == null) clear();
        else draw();
    }
}
