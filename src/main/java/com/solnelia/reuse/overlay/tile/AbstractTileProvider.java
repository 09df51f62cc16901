/*
 * Supplies map tiles downloaded from a URL that a subclass builds for each x, y and zoom. getTile
 * calls fetchTileBytes, which decodes the response, runs the processBitmap hook, and fades the
 * image with the opacity paint when translucent. It then encodes the result into a Tile of the
 * configured size. A missing URL or an undecodable image gives NO_TILE.
 */
package com.solnelia.reuse.overlay.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.solnelia.reuse.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class AbstractTileProvider implements TileProvider {

    // Web Mercator extent in meters
    private static final double[]             MERCATOR_BOUNDS = { -2.0037508342789244E7, 2.0037508342789244E7 };
    protected final      boolean              translucent;
    protected final      int                  height;
    protected final      int                  width;
    protected final      Paint                paint = new Paint();


    public AbstractTileProvider(int width, int height, int imageOpacity) {
        this.width = width;
        this.height = height;

        // Opacity is a percentage, clamped to 0..100 and mapped to 0..255
        int opacityPercent = Math.max(Math.min(100, imageOpacity), 0);
        // Only a clamped value below 100 makes the provider translucent, so fully opaque tiles
        // skip the copy in applyPaint. For example, -5 clamps to 0, giving alpha 0 and a
        // translucent provider.
        translucent = (opacityPercent != 100);

        // Scales the 0..100 percentage to 0..255; for example 100 gives 255.
        paint.setAlpha( (int) Math.round(opacityPercent * 2.55) );
    }


    protected Bitmap applyPaint(Bitmap bitmap) {
        // Draws the source through the alpha paint onto a new blank bitmap of the same size and
        // config, then recycles the source, so callers may use only the returned bitmap.
        Bitmap fadedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        new Canvas(fadedBitmap).drawBitmap(bitmap, 0.0f, 0.0f, paint);
        bitmap.recycle();
        return fadedBitmap;
    }


    protected Bitmap processBitmap(Bitmap bitmap, int x, int y, int zoom) {
        return bitmap;
    }


    @Override
    public Tile getTile(int x, int y, int zoom) {
        Tile tile = null;
        try {
            byte[] data = fetchTileBytes(x, y, zoom);
            tile = (data != null ? new Tile(width, height, data) : TileProvider.NO_TILE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tile;
    }


    public abstract URL getTileUrl(int x, int y, int zoom);


    // Returns the tile's Mercator bounds as { xMin, xMax, yMin, yMax }
    protected double[] computeBounds(int x, int y, int zoom) {
        // The divisor is the full Mercator width, twice the bound. At zoom 1 a tile is
        // 2.0037508342789244E7 wide, so tile 0, 0 spans x from -2.0037508342789244E7 to 0 and y
        // from 0 to 2.0037508342789244E7, with y counted down from the top.
        double tileSize = 4.007501668557849E7 / Math.pow(2.0, zoom);
        double xMin = MERCATOR_BOUNDS[0] + tileSize * x;
        double xMax = MERCATOR_BOUNDS[0] + tileSize * (x + 1);
        double yMin = MERCATOR_BOUNDS[1] - tileSize * (y + 1);
        double yMax = MERCATOR_BOUNDS[1] - tileSize * y;
        return new double[] { xMin, xMax, yMin, yMax };
    }


    protected byte[] fetchTileBytes(int x, int y, int zoom) throws IOException {
        byte[] rv = null;
        URL tileUrl = getTileUrl(x, y, zoom);

        if (tileUrl != null) {
            URLConnection conn = tileUrl.openConnection();
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(10000);
            // The stream is closed in the finally block before any processing, even when decoding
            // throws.
            InputStream stream = conn.getInputStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(stream);
            } finally {
                stream.close();
            }
            if (bitmap != null) {
                bitmap = processBitmap(bitmap, x, y, zoom);
                if (translucent) {
                    bitmap = applyPaint(bitmap);
                }
                rv = BitmapUtils.toByteArray(bitmap);
                // The bytes are already encoded, so the last bitmap can be recycled here.
                bitmap.recycle();
            }
        }
        return rv;
    }

}
