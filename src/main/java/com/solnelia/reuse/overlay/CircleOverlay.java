/*
 * Keeps a set of map circles that a subclass describes. draw removes the circles it added before
 * and, only while visible, adds each CircleOptions from createOptions to the map, keeping the
 * returned Circle in shapes so clear can remove it later.
 */
package com.solnelia.reuse.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class CircleOverlay {

    protected final GoogleMap    map;
    protected final List         shapes;
    protected       boolean      visible     = true;
    protected       float        strokeWidth = 10.0f;


    public CircleOverlay(GoogleMap map) {
        this.map = map;

        shapes = new ArrayList();
    }


    protected abstract List createOptions();


    public void draw() {
        clear();

        if (visible) {
            List shapeOptions = createOptions();
            if (shapeOptions != null) {
                // Each element is cast to CircleOptions, and a null options list draws nothing.
                for (CircleOptions shapeOption : (List<CircleOptions>) shapeOptions) {
                    shapes.add(map.addCircle(shapeOption));
                }
            }
        }
    }


    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        draw();
    }


    public void setVisible(boolean visible) {
        // Only a real change acts: hiding removes the circles and showing rebuilds them, so a
        // hidden overlay holds no circles.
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
        for (Circle shape : (List<Circle>) shapes) {
            shape.remove();
        }
        shapes.clear();
    }

}
