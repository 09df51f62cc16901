/*
 * Keeps a set of map polygons that a subclass describes. draw removes the polygons it added before
 * and, only while visible, adds each PolygonOptions from createOptions to the map, storing the
 * returned Polygon so clear can remove it. Hiding removes the polygons and showing rebuilds them.
 */
package com.solnelia.reuse.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class PolygonOverlay {

    protected final GoogleMap           map;
    protected final List                shapes;
    protected       boolean             visible = true;
    /**
     * Only stored here; it changes the drawing only if createOptions reads it, which is why
     * setStrokeWidth redraws.
     */
    protected       float               strokeWidth = 10.0f;


    public PolygonOverlay(GoogleMap map) {
        this.map = map;

        shapes = new ArrayList();
    }


    protected abstract List createOptions();


    public void draw() {
        clear();

        if (visible) {
            List shapeOptions = createOptions();
            if (shapeOptions != null) {
                // A null options list draws nothing.
                for (PolygonOptions shapeOption : (List<PolygonOptions>) shapeOptions) {
                    shapes.add(map.addPolygon(shapeOption));
                }
            }
        }
    }


    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        draw();
    }


    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            if (this.visible) {
                draw();
            } else {
                clear();
            }
        }
    }


    public void clear() {
        for (Polygon shape : (List<Polygon>) shapes) {
            shape.remove();
        }
        shapes.clear();
    }

}
