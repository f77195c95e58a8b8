/*
 * Sends form-encoded parameters to a URL and parses the whole reply as one JSON object. The query
 * string is built once and goes either in a POST body or after '?' in a GET URL. The reply is read
 * line by line and then parsed. Read, connect and parse failures are logged and give null, so
 * callers must check for it.
 */
package mega.inventarios;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends the params to a URL by HTTP GET or POST and reads the answer as a JSON object.
 */
public class JSONParser {
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Each name and value is URL-encoded in UTF-8, and the pairs are joined with '&':
                // a=1 and b="x y" give a=1&b=x+y.
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection;
            // The match is case-sensitive, so any other method string, such as "post", is sent as
            // GET.
            if (method.equals("POST")) {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            } else {
                // With no params this still adds a bare '?' to the URL.
                connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined again with '\n', which JSON parsing treats as whitespace.
                body.append(line).append('\n');
            }
            reader.close();
            connection.disconnect();
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "Erro: " + e);
            return null;
        }
    }
}
