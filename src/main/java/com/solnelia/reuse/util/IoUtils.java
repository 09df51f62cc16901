package com.solnelia.reuse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.common.net.http.client.HttpFetcher;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public class IoUtils {

    /**
     * Deletes the files in the folder that are older than the given age.
     */
    public static void cleanCache(String path, int age, TimeUnit unit) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is missing or not a folder, and nothing is deleted
        // then.
        if (files != null) {
            // The cutoff is in epoch milliseconds. An age of 2 in DAYS removes files last modified
            // more than 48 hours ago.
            long oldest = System.currentTimeMillis() - unit.toMillis(age);
            for (File file : files) {
                // Subfolders are left alone, and a failed delete is ignored.
                if (file.isFile() && file.lastModified() < oldest) {
                    file.delete();
                }
            }
        }
    }

    /**
     * A null argument is ignored, and any IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Saves what the URL serves as the named file in the folder, which is created when missing.
     */
    public static File downloadFile(URL url, String folder, String fileName) throws IOException {
        File directory = new File(folder);
        // mkdirs also returns false when the folder already exists, so its result is not checked.
        directory.mkdirs();
        File file = new File(directory, fileName);
        URLConnection connection = url.openConnection();
        // Both timeouts are in milliseconds: 7 s to connect and 10 s per read. Either one throws
        // when it expires.
        connection.setConnectTimeout(7000);
        connection.setReadTimeout(10000);
        InputStream input = connection.getInputStream();
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } finally {
            // Both streams close whether or not the copy finished, and errors on close are
            // dropped.
            closeQuietly(input);
            closeQuietly(output);
        }
        return file;
    }

    public static StringBuilder fetchText(String url) throws IOException {
        return new StringBuilder(new HttpFetcher().fetch(url));
    }

    /**
     * A flag is on when a file of its name exists in the app's files folder.
     */
    public static boolean isFlagEnabled(Context context, String flag) {
        // Only the file's existence counts; its content is never read.
        return new File(context.getFilesDir(), flag).exists();
    }

    /**
     * Reads the whole stream as text and closes it; a null stream gives null.
     */
    public static StringBuilder readToBuilder(InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // The bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets '\n' back. A "\r\n" ending
                // becomes "\n", and non-empty text always ends in a newline.
                text.append(line).append('\n');
            }
        } finally {
            closeQuietly(reader);
        }
        return text;
    }

    /**
     * Shows the message only while there is no network connection.
     */
    public static void showMessageIfOffline(Context context, String message) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Having no active network and having one that is not connected both count as offline.
        if (network == null || !network.isConnected()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
