/*
 * Lists, locates and loads archived radar images from the mesonet archive host. listImageUrls
 * scans a JSON listing for a two-hour window and turns each timestamp into an extension-less base
 * URL. Callers pass one base URL to loadWorldFile for its extent and then to loadImage, which
 * appends .png and tags the image with the time found in the URL. Only three products are
 * supported, each mapped to an archive product code.
 */
package com.solnelia.stormeye.library.radar;

import android.text.format.Time;

import com.solnelia.reuse.util.IoUtils;
import com.solnelia.reuse.util.TimeUtils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArchiveRadarSource
{
	/**
	 * Twelve digits in a row, the form each fileTimeText takes in listImageUrls once dashes,
	 * colons, T and Z are stripped.
	 */
	private static final Pattern compactTimePattern = Pattern.compile("\\d{12}");
	/**
	 * Minute-precision UTC ISO stamps; the JSON reply is scanned for these with find rather than
	 * parsed as JSON.
	 */
	private static final Pattern isoTimePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}Z");
	
	
	public static final RadarImage loadImage(final String url, final BoundingBox extent, final String imagesDir) throws IOException
	{
		Time imageTime = null;
		final Matcher matcher = compactTimePattern.matcher(url);
		
		// A URL with no 12-digit run leaves the image time null.
		if (matcher.find())
			imageTime = TimeUtils.parseIsoTime(matcher.group());
		
		// retainSource false makes createImage use a plain Bitmap.copy instead of
		// BitmapUtils.copy.
		final RadarImage image = RadarImageLoader.loadImage(url + ".png", extent, imagesDir, false);
		
		// loadImage returns null when decoding yields no bitmap, so the time is set only on a real
		// image.
		if (image != null)
			image.setTime(imageTime);
		
		return image;
	}
	
	
	public static final BoundingBox loadWorldFile(final String imageUrl, final String imagesDir) throws IOException
	{
		final String worldFileUrl = imageUrl + ".wld";
		// The file name is everything after the last slash, e.g. a URL ending in /ABC_N0Q_123.wld
		// gives ABC_N0Q_123.wld.
		final String fileName = worldFileUrl.substring(worldFileUrl.lastIndexOf("/") + 1, worldFileUrl.length());
		// With an images directory the world file is downloaded there and read from disk; with
		// null it is read straight from the URL.
		return imagesDir != null ? BoundingBox.loadFromFile(IoUtils.downloadFile(new URL(worldFileUrl), imagesDir, fileName)) : BoundingBox.loadFromUrl(worldFileUrl);
	}
	
	
	public static final List listImageUrls(final RadarSite site, final RadarProduct product, final Time time) throws IOException
	{
		final List urls = new ArrayList(30);
		
		final String productCode = ArchiveRadarSource.productCode(product);
		final String imageRoot = "http://mesonet.agron.iastate.edu/";
		final String archiveRoot = imageRoot + "archive/data/";
		// Appended after a date folder, so each URL has the form
		// archive/data/<date>/GIS/ridge/<site>/<code>/<site>_<code>_<stamp>.
		final String pathTemplate = "/GIS/ridge/" + site.getCode() + "/" + productCode + "/" + site.getCode() + "_" + productCode + "_";
		
		final Time endTime;
		
		// A null time means the latest images, so the window ends one minute past now; otherwise
		// it ends one minute after the given time, and it always spans 7,200,000 ms.
		if (time == null)
		{
			endTime = new Time();
			endTime.set(System.currentTimeMillis() + 60000); // Add 1 min. to get most recent.
		}
		else
			endTime = TimeUtils.offsetTime(time, 60000);
		
		final Time startTime = TimeUtils.offsetTime(endTime, -(3600000 * 2)); // List 2 hours of images.
		
		final String startText = TimeUtils.formatIsoTime(startTime);
		final String endText = TimeUtils.formatIsoTime(endTime);
		
		final String jsonUrl = imageRoot + "json/radar?operation=list&radar=" + site.getCode() + "&product=" + productCode;
		final StringBuilder jsonText = IoUtils.fetchText(jsonUrl + "&start=" + startText + "&end=" + endText);
		
		if (jsonText != null)
		{
			final Matcher matcher = isoTimePattern.matcher(jsonText);
			
			// Each stamp found anywhere in the reply becomes one URL, in reply order; stripping
			// turns YYYY-MM-DDTHH:MMZ into the 12-digit YYYYMMDDHHMM that loadImage later matches.
			while (matcher.find())
			{
				final String isoTimeText = matcher.group();
				final Time imageTime = TimeUtils.parseTime(isoTimeText);
				final String fileTimeText = isoTimeText.replaceAll("[-:ZT]", "");
				urls.add(archiveRoot + TimeUtils.formatDate(imageTime) + pathTemplate + fileTimeText);
			}
		}
		
		// Reversed so the last stamp in the reply comes first, since populateResult tries URLs
		// from index 0.
		Collections.reverse(urls);
		
		return urls;
	}
	
	
	/**
	 * Only N0R, N0V and N0S return true; RadarFtpClient switches IEM requests for any other
	 * product to NWS.
	 */
	public static final boolean isSupported(final RadarProduct product)
	{
		switch (product)
		{
			case N0R: case N0V: case N0S:
				return true;
			case NCR: case NTP: default:
				return false;
		}
	}
	
	
	private static final String productCode(final RadarProduct product)
	{
		switch (product)
		{
			// N0R and any product not listed fall through to N0Q.
			case N0R: default: return "N0Q";
			case N0V: return "N0U";
			case N0S: return "N0S";
		}
	}
}
