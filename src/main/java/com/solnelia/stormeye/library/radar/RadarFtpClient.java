/*
 * Gathers a radar fetch over anonymous FTP to the NWS server and hands image work to
 * ArchiveRadarSource or RadarImageLoader by ForecastSource. fetchRadar fills a RadarResult with
 * storm details and IDs through StormDataParser. When asked, populateResult then lists candidate
 * URLs, resolves one extent, loads the first image that succeeds and stores its tiles.
 * fetchStatusText separately reads and reformats a site's status message, and showStatusDialog
 * runs it through RadarStatusTask behind a progress dialog.
 */
package com.solnelia.stormeye.library.radar;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.format.Time;

import com.solnelia.reuse.util.IoUtils;
import org.apache.commons.net.ftp.FTPClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class RadarFtpClient
{
	/**
	 * IEM base URLs go to ArchiveRadarSource; every other provider treats imageUri as a path under
	 * the RIDGE root.
	 */
	public static final RadarImage loadImage(final String imageUri, final BoundingBox extent, final String imagesDir, final ForecastSource provider) throws IOException
	{
		final RadarImage image;
		
		switch (provider)
		{
			case IEM:
				image = ArchiveRadarSource.loadImage(imageUri, extent, imagesDir);
				break;
			
			default:
				image = RadarImageLoader.loadImageForTime(imageUri, extent, imagesDir);
				break;
		}
		
		return image;
	}
	
	
	public static final TrendDirection queryTrend(final RadarSite radar)
	{
		// Returns UNKNOWN for any site.
		return TrendDirection.UNKNOWN;
	}
	
	
	public static final RadarResult fetchRadar(final RadarSite site, final RadarProduct product, final boolean loadImage, final String imagesDir, final ForecastSource provider) throws IOException
	{
		final RadarResult result = new RadarResult();
		// IEM is kept only for products the archive supports, e.g. IEM with NCR becomes NWS, and
		// that provider drives the later listing and loading.
		final ForecastSource usedProvider = provider == ForecastSource.IEM && !ArchiveRadarSource.isSupported(product) ? ForecastSource.NWS : provider;
		result.setProvider(usedProvider);
		final FTPClient ftp = new FTPClient();
		// Timeouts are in ms: 7 s to connect, 20 s for socket reads.
		ftp.setConnectTimeout(7000);
		ftp.setDefaultTimeout(20000);
		
		try
		{
			// Connect anonymously to the NWS FTP server.
			ftp.connect("tgftp.nws.noaa.gov");
			// Passive mode has the client open each data connection to the server.
			ftp.enterLocalPassiveMode();
			
			// A refused login returns the result with no storm data and no images.
			if (ftp.login("anonymous", "stormeye"))
			{
				// An IOException here aborts the whole fetch, unlike the ID step below.
				StormDataParser.parseStormDetails(ftp, site, result);
				
				try
				{
					// Errors while parsing or merging IDs are swallowed so the details already in
					// result survive.
					StormDataParser.mergeStormInfo(StormDataParser.parseStormIds(ftp, site), result);
				}
				catch (final Exception ignored)
				{
					// Ignore any problems encountered parsing storm IDs.
				}
				
				if (loadImage)
					populateResult(site, product, result, imagesDir, usedProvider);
			}
		}
		catch (final IOException ex)
		{
			result.setTime(null);
			throw ex;
		}
		finally
		{
			// Runs whether or not the fetch threw, so the connection is released on every path.
			if (ftp.isConnected())
			{
				try { ftp.disconnect(); }
				catch (final IOException ignored) {} // Ignore errors while closing the connection.
			}
		}
		
		return result;
	}
	
	
	/**
	 * IEM reads the .wld file beside the image URL; other providers use the site and product .gfw
	 * file and ignore imageUrl.
	 */
	private static final BoundingBox resolveWorldFile(final RadarSite site, final RadarProduct product, final String imageUrl, final String imagesDir, final ForecastSource provider) throws IOException
	{
		final BoundingBox extent;
		
		switch (provider)
		{
			case IEM:
				extent = ArchiveRadarSource.loadWorldFile(imageUrl, imagesDir);
				break;
			
			default:
				extent = RadarImageLoader.loadWorldFile(site, product, imagesDir);
				break;
		}
		
		return extent;
	}
	
	
	/**
	 * The NWS branch returns paths relative to the RIDGE root, the IEM branch full URLs.
	 */
	private static final List listImageUrls(final RadarSite site, final RadarProduct product, final Time time, final ForecastSource provider) throws IOException
	{
		final List urls;
		
		switch (provider)
		{
			case IEM:
				urls = ArchiveRadarSource.listImageUrls(site, product, time);
				break;
			
			default:
				urls = RadarImageLoader.listUrls(site, product, time);
				break;
		}
		
		return urls;
	}
	
	
	public static final void showStatusDialog(final Context context, final RadarSite site)
	{
		// The dialog shows at once; RadarStatusTask dismisses it when the fetch ends.
		final ProgressDialog progressDialog = ProgressDialog.show(context, null, "Loading radar status...");
		final RadarStatusTask statusTask = new RadarStatusTask(site, progressDialog, context);
		// AsyncTask.execute must be called on the UI thread; the FTP work then runs on a
		// background thread.
		statusTask.execute(new Void[0]);
	}
	
	
	public static final void populateResult(final RadarSite site, final RadarProduct product, final RadarResult result, final String imagesDir, final ForecastSource provider) throws IOException
	{
		RadarImage image = null;
		BoundingBox extent = null;
		boolean loaded = false;
		// If the result is recent or has no time, the listing window ends at now; otherwise it
		// ends at the result's own time.
		final List urls = listImageUrls(site, product, result.isRecent() ? null : result.getTime(), provider);
		// The same list object is stored, so URLs removed below are also gone from
		// result.getUrls().
		result.setUrls(urls);
		
		if (urls != null)
		{
			// Each IOException drops the head URL and retries, e.g. with three URLs where the
			// first fails, the second loads and the third stays in the list.
			while (!loaded && !urls.isEmpty())
			{
				try
				{
					final String baseUrl = (String)urls.get(0);
					
					// The extent comes from the first URL tried and is reused; if resolving it
					// throws, that URL is dropped and the next one resolves again.
					if (extent == null)
						extent = resolveWorldFile(site, product, baseUrl, imagesDir, provider);
					
					image = loadImage(baseUrl, extent, imagesDir, provider);
					loaded = true;
				}
				catch (final IOException ex)
				{
					urls.remove(0); // Remove invalid URL and try again.
				}
			}
		}
		
		// Also thrown when the listing was null or empty.
		if (!loaded)
			throw new IOException("all radar image URLs failed");
		
		result.setExtent(extent);
		// Tiles are split off before the full bitmap is recycled, since splitTiles returns null
		// once it is recycled.
		result.setTiles(image != null ? image.getTiles() : null);
		
		if (image != null)
			image.recycle();
	}
	
	
	public static final String fetchStatusText(final RadarSite site) throws IOException
	{
		final FTPClient ftp = new FTPClient();
		// Shorter timeouts than fetchRadar: 5 s to connect, 10 s for reads.
		ftp.setConnectTimeout(5000);
		ftp.setDefaultTimeout(10000);
		StringBuilder statusText = null;
		
		try
		{
			ftp.connect("tgftp.nws.noaa.gov");
			ftp.enterLocalPassiveMode();
			
			if (ftp.login("anonymous", "stormeye"))
			{
				final String path = "/SL.us008001/DF.of/DC.radar/DS.75ftm/SI." + (site.getSiteType() + site.getCode()).toLowerCase(Locale.US);
				
				if (ftp.changeWorkingDirectory(path))
				{
					// completePendingCommand must follow a retrieveFileStream transfer to read the
					// server's closing reply.
					statusText = IoUtils.readToBuilder(ftp.retrieveFileStream("sn.last"));
					ftp.completePendingCommand();
				}
			}
		}
		finally
		{
			if (ftp.isConnected())
			{
				try { ftp.disconnect(); }
				catch (final IOException ignored) {} // Ignore errors while closing the connection.
			}
		}
		
		final String status;
		
		// Empty or null text, e.g. after a refused login or a missing directory, yields null,
		// which RadarStatusTask shows as a failure toast.
		if (statusText != null && statusText.length() != 0)
		{
			// Non-ASCII characters are stripped before any search.
			String textMessage = statusText.toString().replaceAll("[^\\p{ASCII}]", "").trim();
			// Case-insensitive search by upper-casing a copy; for ASCII text the copy keeps the
			// same length, so the index fits the original.
			final int metaInfoIndex = textMessage.toUpperCase(Locale.US).indexOf("MESSAGE DATE:");
			
			if (metaInfoIndex >= 0)
			{
				textMessage = textMessage.substring(metaInfoIndex);
				// Keeps the first line, then a blank line, then all remaining lines joined with a
				// space.
				final String[] lines = textMessage.split("\n+");
				
				// E.g. lines "MESSAGE DATE: X", "A", "B" give "MESSAGE DATE: X\n\nA B"; a single
				// line is left unchanged.
				if (lines.length > 1)
				{
					final StringBuilder formattedMessage = new StringBuilder(lines[0]);
					formattedMessage.append("\n\n");
					
					for (int i = 1; i < lines.length; i++)
						formattedMessage.append(i > 1 ? " " : "").append(lines[i]);
					
					textMessage = formattedMessage.toString();
				}
			}
			else
			{
				// Without the marker, runs of three or more newlines shrink to one blank line.
				textMessage = textMessage.replaceAll("\n{3,}", "\n\n");
			}
			
			// Drops a trailing "DETECTED" in any case; 8 is its length.
			if (textMessage.toUpperCase(Locale.US).endsWith("DETECTED"))
				textMessage = textMessage.substring(0, textMessage.length() - 8);
			
			// Everything from this phrase on is cut, and the rest is trimmed.
			final int detectTimeIndex = textMessage.toUpperCase(Locale.US).indexOf("TATION DETECTED SINCE");
			
			if (detectTimeIndex >= 0)
				textMessage = textMessage.substring(0, detectTimeIndex).trim();
			
			status = textMessage;
		}
		else
		{
			status = null;
		}
		
		return status;
	}
}
