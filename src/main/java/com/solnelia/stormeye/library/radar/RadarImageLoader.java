/*
 * Loads radar images and their world files from the RIDGE radar server and builds lists of
 * candidate image paths. listUrls first derives paths from the mesonet JSON time listing and falls
 * back to the server's directory listing, which listFromTime can start at a given time. loadImage
 * gets a bitmap through a file in imagesDir or straight from the stream, and createImage copies it
 * into a RadarImage with the given extent.
 */
package com.solnelia.stormeye.library.radar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.format.Time;

import com.solnelia.reuse.util.BitmapUtils;
import com.solnelia.reuse.util.IoUtils;
import com.solnelia.reuse.util.SystemUtils;
import com.solnelia.reuse.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RadarImageLoader
{
	/**
	 * Matches the stamp in RIDGE file names: 8 digits, an underscore, 4 digits.
	 */
	private static final Pattern fileTimePattern = Pattern.compile("\\d{8}_\\d{4}");
	private static final Pattern isoTimePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}Z");
	
	
	public static final BitmapFactory.Options defaultOptions()
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inDither = false;
		// inScaled false keeps the decoded pixel size equal to the source, which the world file
		// steps assume.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return options;
	}
	
	
	public static final RadarImage createImage(final Bitmap bitmap, final BoundingBox extent, final boolean retainSource)
	{
		RadarImage radarImage = null;
		
		if (bitmap != null)
		{
			Bitmap.Config config = bitmap.getConfig();
			// getConfig can return null for some formats, so ARGB_8888 is used then.
			if(config == null)
				config = Bitmap.Config.ARGB_8888;
			
			final Bitmap finalBitmap;
			
			// With retainSource on KitKat or later the copy goes through BitmapUtils.copy;
			// otherwise Bitmap.copy makes a mutable copy in the same config.
			if (retainSource && SystemUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT)
				finalBitmap = BitmapUtils.copy(bitmap, -1);
			else
				finalBitmap = bitmap.copy(config, true);
			
			radarImage = new RadarImage(new BoundingBox(extent), finalBitmap);
		}
		
		return radarImage;
	}
	
	
	public static final RadarImage loadImageForTime(final String imageName, final BoundingBox extent, final String imagesDir) throws IOException
	{
		Time imageTime = null;
		final Matcher matcher = fileTimePattern.matcher(imageName);
		
		// A name without the stamp gives an image with null time.
		if (matcher.find())
			imageTime = TimeUtils.parseCompactTime(matcher.group());
		
		final String baseUrl = "http://radar.weather.gov/ridge/";
		// imageName is a path relative to this root, as built by listRecentUrls and
		// listArchiveUrls.
		final RadarImage image = loadImage(baseUrl + imageName, extent, imagesDir, true);
		
		if (image != null)
			image.setTime(imageTime);
		
		return image;
	}
	
	
	public static final RadarImage loadImage(final String imageUrl, final BoundingBox extent, final String imagesDir, final boolean retainSource) throws IOException
	{
		final Bitmap bitmap;
		
		if (imagesDir != null)
		{
			final String[] splitName = imageUrl.split("/");
			// The local file name is the last path segment of the URL.
			final String fileName = splitName[splitName.length - 1];
			final File file = IoUtils.downloadFile(new URL(imageUrl), imagesDir, fileName);
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), defaultOptions());
		}
		else
		{
			final URLConnection connection = new URL(imageUrl).openConnection();
			// These 7 s and 10 s timeouts apply only to the direct stream path.
			connection.setConnectTimeout(7000);
			connection.setReadTimeout(10000);
			final InputStream stream = connection.getInputStream();
			try
			{
				bitmap = BitmapFactory.decodeStream(stream, null, defaultOptions());
			}
			finally
			{
				// Closed even when decoding throws.
				stream.close();
			}
		}
		
		// Decoding returns null on unreadable data, and createImage then returns null.
		return createImage(bitmap, extent, retainSource);
	}
	
	
	public static final BoundingBox loadWorldFile(final RadarSite site, final RadarProduct product, final String imagesDir) throws IOException
	{
		// E.g. site ABC and product N0R give ABC_N0R_0.gfw under RadarImg/N0R/.
		final String fileName = site.getCode() + "_" + product + "_0.gfw";
		final String worldFileUrl = "http://radar.weather.gov/ridge/RadarImg/" + product + "/" + fileName;
		return imagesDir != null ? BoundingBox.loadFromFile(IoUtils.downloadFile(new URL(worldFileUrl), imagesDir, fileName)) : BoundingBox.loadFromUrl(worldFileUrl);
	}
	
	
	public static final List listRecentUrls(final RadarSite site, final RadarProduct product, final int maxCount) throws IOException
	{
		// Zero or a negative maxCount means no limit.
		final int count = maxCount <= 0 ? Integer.MAX_VALUE : maxCount;
		final String productUrl = "RadarImg/" + product + "/" + site.getCode() + "/";
		final String listUrl = "http://radar.weather.gov/ridge/" + productUrl;
		// The changing Q value defeats caching; C=N;O=D asks for the listing in name-descending
		// order.
		final String noCache = ";Q=" + System.currentTimeMillis();
		final StringBuilder listing = IoUtils.fetchText(listUrl + "?C=N;O=D" + noCache);
		final Matcher fileMatcher = Pattern.compile(">{1}(" + site.getCode() + ".*" + product + ".gif)").matcher(listing);
		// Initial capacity is capped at 30.
		final List urls = new ArrayList(count > 30 ? 30 : count);
		// Stops at count matches or when no more are found; each path is relative to the RIDGE
		// root.
		for (int i = 0; i < count && fileMatcher.find(); i++)
			urls.add(productUrl + fileMatcher.group(1));
		return urls;
	}
	
	
	public static final List listUrls(final RadarSite site, final RadarProduct product, final Time baseTime) throws IOException
	{
		List urls = null;
		
		// Any archive failure, not just IOException, falls back to the directory listing.
		try { urls = listArchiveUrls(site, product, baseTime); }
		catch (final Exception ignored) {} // Ignore archive errors.
		
		// A null and an empty archive list both trigger the fallback.
		return urls == null || urls.isEmpty() ? listFromTime(site, product, baseTime) : urls;
	}
	
	
	public static final List listFromTime(final RadarSite site, final RadarProduct product, final Time baseTime) throws IOException
	{
		// Only the first 10 listing entries are searched.
		final List imageList = RadarImageLoader.listRecentUrls(site, product, 10);
		final String timeString = baseTime != null ? TimeUtils.formatFileName(baseTime) : null;
		int startIndex = -1;
		
		// With a null time, or a time in no entry, the whole list is returned; otherwise it starts
		// at the first entry holding the stamp, e.g. a match at index 3 of 10 returns entries 3 to
		// 9 as a view backed by imageList.
		if (timeString != null)
		{
			for (int i = 0; i < imageList.size(); i++)
			{
				final String imageName = (String)imageList.get(i);
				
				if (imageName.contains(timeString))
				{
					startIndex = i;
					break;
				}
			}
		}
		
		return startIndex >= 0 ? imageList.subList(startIndex, imageList.size()) : imageList;
	}
	
	
	/**
	 * Uses the same two-hour window and JSON listing as ArchiveRadarSource but always asks for N0Q
	 * times, then builds RIDGE .gif paths for the requested product from them.
	 */
	public static final List listArchiveUrls(final RadarSite site, final RadarProduct product, final Time time) throws IOException
	{
		final List urls = new ArrayList(30);
		final String pathTemplate = "RadarImg/" + product + "/" + site.getCode() + "/" + site.getCode() + "_";
		final String urlSuffix = "_" + product + ".gif";
		
		final Time endTime;
		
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
		
		final String rootUrl = "http://mesonet.agron.iastate.edu/";
		final String jsonUrl = rootUrl + "json/radar?operation=list&radar=" + site.getCode() + "&product=N0Q";
		final StringBuilder jsonText = IoUtils.fetchText(jsonUrl + "&start=" + startText + "&end=" + endText);
		
		if (jsonText != null)
		{
			final Matcher matcher = isoTimePattern.matcher(jsonText);
			
			while (matcher.find())
			{
				final Time imageTime = TimeUtils.parseTime(matcher.group());
				final String fileTime = TimeUtils.formatFileName(imageTime);
				// E.g. site ABC, product N0R gives RadarImg/N0R/ABC/ABC_<stamp>_N0R.gif.
				urls.add(pathTemplate + fileTime + urlSuffix);
			}
		}
		
		// Newest first, matching listImageUrls in ArchiveRadarSource.
		Collections.reverse(urls);
		
		return urls;
	}
}
