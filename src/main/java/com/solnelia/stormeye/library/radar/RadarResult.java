/*
 * Holds what one radar fetch produced: provider, time, extent, candidate URLs, image tiles and
 * storm cells by string key. setTime keeps timeText and the recent flag in step with the time, and
 * RadarFtpClient reads recent to choose the listing window. The result holds its tiles until
 * recycleTiles frees their bitmaps and drops the array.
 */
package com.solnelia.stormeye.library.radar;

import android.text.format.Time;

import com.solnelia.reuse.util.TimeUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of one radar fetch. The average heading and the top speed start at Long.MAX_VALUE, which
 * marks them as not known.
 */
public class RadarResult
{
	/**
	 * NWS until a fetch sets the provider actually used.
	 */
	protected ForecastSource provider = ForecastSource.NWS;
	protected Time time;
	protected BoundingBox extent;
	protected double averageHeading = Long.MAX_VALUE;
	protected double maxSpeed = Long.MAX_VALUE;
	protected String timeText;
	protected boolean recent = false;
	/**
	 * The list populateResult trims while trying URLs.
	 */
	protected List urls;
	protected RadarImage[][] tiles;
	/**
	 * Synchronized and in insertion order; iterating still needs a lock on the map.
	 */
	protected Map<String, StormCell> attributes = Collections.synchronizedMap(new LinkedHashMap<String, StormCell>());
	
	
	public Map<String, StormCell> getAttributes()
	{
		return attributes;
	}
	
	
	public void setAverageHeading(final double averageHeading)
	{
		this.averageHeading = averageHeading;
	}
	
	
	public void setTime(final Time time)
	{
		this.time = time;
		
		if (this.time != null)
		{
			// Formatted once here so getTimeText is a plain read.
			this.timeText = TimeUtils.formatTime(this.time.toMillis(false), true, false);
			// The result is recent when its time is less than 1800000 ms (30 minutes) old; a null
			// time makes it false.
			this.recent = !TimeUtils.isOlderThan(this.time, 1800000);
		}
		else
		{
			this.timeText = null;
			this.recent = false;
		}
	}
	
	
	public void setExtent(final BoundingBox extent)
	{
		this.extent = extent;
	}
	
	
	public void setProvider(final ForecastSource provider)
	{
		this.provider = provider;
	}
	
	
	public void setUrls(final List urls)
	{
		this.urls = urls;
	}
	
	
	public void setTiles(final RadarImage[][] tiles)
	{
		this.tiles = tiles;
	}
	
	
	public void setMaxSpeed(final double maxSpeed)
	{
		this.maxSpeed = maxSpeed;
	}
	
	
	public boolean hasAttributes()
	{
		return !this.attributes.isEmpty();
	}
	
	
	public RadarImage[][] getTiles()
	{
		return tiles;
	}
	
	
	public List getUrls()
	{
		return urls;
	}
	
	
	public ForecastSource getProvider()
	{
		return provider;
	}
	
	
	public BoundingBox getExtent()
	{
		return extent;
	}
	
	
	public double getAverageHeading()
	{
		return averageHeading;
	}
	
	
	public Time getTime()
	{
		return time;
	}
	
	
	public String getTimeText()
	{
		return timeText;
	}
	
	
	public boolean isRecent()
	{
		return recent;
	}
	
	
	/**
	 * Clears cells, time and the URL list in place but keeps provider, extent, tiles, heading and
	 * speed.
	 */
	public void clear()
	{
		this.attributes.clear();
		setTime(null);
		
		if (urls != null)
			urls.clear();
	}
	
	
	public void recycleTiles()
	{
		if (tiles != null)
		{
			for (RadarImage[] tileArray : tiles)
			{
				for (final RadarImage tile : tileArray)
				{
					if (tile != null)
						tile.recycle();
				}
			}
			
			// Nulling the array stops getTiles handing out recycled tiles and makes a second call
			// do nothing.
			tiles = null;
		}
	}
}
