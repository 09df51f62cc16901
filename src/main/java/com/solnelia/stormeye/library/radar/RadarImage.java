/*
 * Wraps a radar bitmap with its georeference and display time. The extent's origin is the top-left
 * pixel and its steps are degrees per pixel, from which the constructor derives the far corner and
 * a LatLngBounds. getTiles cuts the bitmap into a 3 by 2 grid of smaller RadarImages that share
 * the steps and time. Once recycle is called, getBitmap returns null and splitting yields null.
 */
package com.solnelia.stormeye.library.radar;

import android.graphics.Bitmap;
import android.text.format.Time;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solnelia.reuse.util.TimeUtils;

public class RadarImage
{
	protected final BoundingBox extent;
	protected final Bitmap bitmap;
	protected final LatLng topLeft;
	protected final LatLng bottomRight;
	protected final LatLngBounds bounds;
	protected Time time;
	protected String timeText;
	
	
	public RadarImage(final double originLatitude, final double originLongitude, final double latitudeStep, final double longitudeStep, final Bitmap image)
	{
		this(new BoundingBox(originLatitude, originLongitude, latitudeStep, longitudeStep), image);
	}
	
	
	public RadarImage(final BoundingBox extent, final Bitmap image)
	{
		this.extent = extent;
		this.bitmap = image;
		// The world file's origin is the top-left corner.
		this.topLeft = new LatLng(this.extent.getOriginLatitude(), this.extent.getOriginLongitude());
		// The far corner is the point just past the last column and row, e.g. 600 pixels at a step
		// of 0.01 span 6 degrees.
		this.bottomRight = toLatLng(image.getWidth(), image.getHeight());
		final LatLng southWest = new LatLng(bottomRight.latitude, topLeft.longitude);
		final LatLng northEast = new LatLng(topLeft.latitude, bottomRight.longitude);
		// LatLngBounds takes south-west and north-east corners, so they are rebuilt from top-left
		// and bottom-right.
		this.bounds = new LatLngBounds(southWest, northEast);
	}
	
	
	public Bitmap getBitmap()
	{
		// Returns null once recycled so callers can't draw a recycled bitmap.
		return bitmap.isRecycled() ? null : bitmap;
	}
	
	
	public LatLng toLatLng(final float x, final float y)
	{
		// Latitude falls as y grows, e.g. y=100 with a step of 0.01 lowers it by 1.0.
		final double latitudeOffset = y * extent.getLatitudeStep();
		final double longitudeOffset = x * extent.getLongitudeStep();
		// Longitude grows with x, e.g. x=200 at a step of 0.01 adds 2.0.
		return new LatLng(extent.getOriginLatitude() - latitudeOffset, longitudeOffset + extent.getOriginLongitude());
	}
	
	
	protected RadarImage createTile(final LatLng topLeft, final Bitmap bitmap)
	{
		// Each tile's origin is its own top-left corner and it keeps the parent's steps, so its
		// bounds cover only its part.
		final RadarImage tile = new RadarImage(topLeft.latitude, topLeft.longitude, extent.getLatitudeStep(), extent.getLongitudeStep(), bitmap);
		tile.setTime(time);
		return tile;
	}
	
	
	public void setTime(final Time time)
	{
		this.time = time;
		
		if (this.time != null)
			this.timeText = TimeUtils.formatTime(this.time.toMillis(false), true, false);
		else
			this.timeText = null;
	}
	
	
	protected RadarImage[][] splitTiles(final int rows, final int cols)
	{
		if (bitmap.isRecycled())
			return null;
		
		final RadarImage[][] tiles = new RadarImage[rows][cols];
		// Integer division drops leftover pixels, e.g. a width of 601 in 2 columns gives 300-pixel
		// tiles and leaves the last pixel column out.
		final int tileWidth = bitmap.getWidth() / cols;
		final int tileHeight = bitmap.getHeight() / rows;
		
		for (int row = 0; row < rows; row++)
		{
			for (int col = 0; col < cols; col++)
			{
				final int x = tileWidth * col;
				final int y = tileHeight * row;
				final Bitmap tileBitmap = Bitmap.createBitmap(bitmap, x, y, tileWidth, tileHeight);
				final LatLng topLeft = toLatLng(x, y);
				tiles[row][col] = createTile(topLeft, tileBitmap);
			}
		}
		
		return tiles;
	}
	
	
	public LatLngBounds getBounds()
	{
		return bounds;
	}
	
	
	public String getTimeText()
	{
		return timeText;
	}
	
	
	public void recycle()
	{
		// The check makes a second call do nothing.
		if (!bitmap.isRecycled())
			bitmap.recycle();
	}
	
	
	public RadarImage[][] getTiles()
	{
		// Split into 3 rows of 2 tiles each.
		return splitTiles(3, 2);
	}
}
