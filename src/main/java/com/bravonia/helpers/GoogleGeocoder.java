/*
 * Turns a free-text address into a Location by calling the Google Geocoding web API. decode builds
 * the request URL, reads the whole response body through readStream, and takes the first result's
 * coordinates. Any failure ends in null rather than an exception.
 */
package com.bravonia.helpers;

import android.location.Location;

import com.bravonia.pro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class GoogleGeocoder
{
    /**
     * Blocking network I/O. On Android's main thread this throws NetworkOnMainThreadException,
     * which the catch below turns into null.
     */
    public static Location decode(final String address) {

        String url;
        String API_KEY =  Globals.getAppContext().getString(R.string.key_google_geocoder);

        // The address is URL-encoded, so "10 Main St" is sent as "10+Main+St".
        url = String.format("https://maps.googleapis.com/maps/api/geocode/json?address=%s&key=%s",
                URLEncoder.encode(address), API_KEY);

        HttpURLConnection urlConnection = null;
        try {
            URL urlBound = new URL(url);
            urlConnection = (HttpURLConnection) urlBound.openConnection();

            // Any status other than 200 falls through to return null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                String result = readStream(urlConnection.getInputStream());
                // PARSE JSON
                JSONObject jsonObject = new JSONObject(result);
                // Only the first result is used. An empty "results" array throws JSONException,
                // which is caught and gives null.
                JSONObject local = jsonObject.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");

                // "mock" is only the provider label on the returned Location.
                Location location = new Location("mock");
                location.setLatitude(local.getDouble("lat"));
                location.setLongitude(local.getDouble("lng"));
                return location;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on every path, including the successful return inside the try.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    /**
     * Lines are joined without separators, which JSON parsing tolerates. On an IOException, the
     * text read so far is returned, and closing the reader also closes the stream.
     */
    private static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(is));
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
