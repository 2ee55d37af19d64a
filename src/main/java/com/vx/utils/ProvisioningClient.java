/*
 * Makes two blocking HTTP requests with ten-second connect and read timeouts, so callers must run
 * them off the main thread. readOpxml asks for the answer for a brand pin and splits it into
 * key=value lines. It checks that the answer names the same pin, then spreads the values over
 * static fields and the settings. loadAccount stores the SIP account that Home registers, and
 * fetchBalance reads a plain-text balance. Both requests use open for the connection and read for
 * the body.
 */
package com.vx.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the provisioning server over HTTP: the provisioning answer ("opxml") for a brand pin,
 * given as key=value lines, and an account's balance.
 */
public class ProvisioningClient
{
   /** readOpxml: the answer for the pin was read and stored. */
   public static final int STATUS_OK = 5;
   /** readOpxml: the link could not be read, or its answer was not one for the pin. */
   public static final int STATUS_UNREADABLE = 3;
   /** readOpxml: the server refused the brand pin. */
   public static final int STATUS_REFUSED = 4;
   
   /** Set from the app's settings (R.string.opxml_link / opxml_info) when the app starts. */
   public static String defaultOpxmlLink;
   public static String defaultOpxmlInfo;
   /**
    * Empty until a readOpxml answer names them; a later answer without these keys sets them back
    * to empty.
    */
   public static String alternateOpxmlLink = "";
   public static String alternateOpxmlInfo = "";
   public static String balanceUrl = "";
   
   /**
    * Reads the provisioning answer for brandPin from link, extraQuery (if any) added to the query.
    * The alternate link and its info and the balance URL go to the fields above, every other key
    * of the answer into settings.
    */
   public static int readOpxml (String link, String extraQuery, String brandPin, AppSettings settings)
   {
      Map<String, String> answer = new HashMap<String, String> ();
      try
      {
         // The pin is URL-encoded but extraQuery is appended as given, so it must already be
         // encoded; "a=1" gives link?brandpin=<pin>&a=1.
         HttpURLConnection connection =
               open (link + "?brandpin=" + URLEncoder.encode (brandPin, "UTF-8")
                     + (extraQuery.length () > 0 ? "&" + extraQuery : ""));
         // 403 is checked before the other failures so the caller can report a refused pin; the
         // connection keeps the status after the first getResponseCode, so reading it twice makes
         // one request.
         if (connection.getResponseCode () == HttpURLConnection.HTTP_FORBIDDEN)
            return STATUS_REFUSED;
         if (connection.getResponseCode () != HttpURLConnection.HTTP_OK)
            return STATUS_UNREADABLE;
         for (String line : read (connection).split ("\n"))
         {
            // eq > 0 drops lines without "=" or with an empty key; only the first "=" splits, so
            // "a=b=c" stores "b=c" under "a", and a repeated key keeps its last value.
            int eq = line.indexOf ('=');
            if (eq > 0)
               answer.put (line.substring (0, eq), line.substring (eq + 1));
         }
      }
      catch (IOException e)
      {
         return STATUS_UNREADABLE;
      }
      // A missing brandpin gives null, which never equals the pin, so such an answer counts as
      // unreadable; remove also keeps the pin out of the settings below.
      if (!brandPin.equals (answer.remove ("brandpin")))
         return STATUS_UNREADABLE;
      alternateOpxmlLink = orEmpty (answer.remove ("alternate_link"));
      alternateOpxmlInfo = orEmpty (answer.remove ("alternate_info"));
      balanceUrl = orEmpty (answer.remove ("balance_url"));
      // Every remaining key is written to settings, overwriting any setting of the same name, with
      // one commit each.
      for (Map.Entry<String, String> entry : answer.entrySet ())
         settings.putString (entry.getKey (), entry.getValue ());
      return STATUS_OK;
   }
   
   /** Keeps the account that Home registers with the engine. */
   public static void loadAccount (String userName, String password, String serverUrl,
         AppSettings settings)
   {
      settings.putString ("sip_username", userName);
      settings.putString ("sip_password", password);
      settings.putString ("sip_server", serverUrl);
   }
   
   /** The account's balance as the server gives it, or "" when it can't be had. */
   public static String fetchBalance (String url, String userName, String password)
   {
      try
      {
         HttpURLConnection connection =
               open (url + "?user=" + URLEncoder.encode (userName, "UTF-8")
                     + "&password=" + URLEncoder.encode (password, "UTF-8"));
         // Any status but 200, or an I/O failure, gives "", so callers can tell failure only by
         // the empty string; the body is trimmed.
         return connection.getResponseCode () == HttpURLConnection.HTTP_OK
               ? read (connection).trim () : "";
      }
      catch (IOException e)
      {
         return "";
      }
   }
   
   private static HttpURLConnection open (String url) throws IOException
   {
      HttpURLConnection connection = (HttpURLConnection) new URL (url).openConnection ();
      connection.setConnectTimeout (10000);
      connection.setReadTimeout (10000);
      return connection;
   }
   
   private static String read (HttpURLConnection connection) throws IOException
   {
      try (InputStream in = connection.getInputStream ())
      {
         ByteArrayOutputStream out = new ByteArrayOutputStream ();
         byte[] buffer = new byte[4096];
         // Copies until read returns -1 at the end of the stream; read cannot return 0 with a
         // 4096-byte buffer.
         for (int n; (n = in.read (buffer)) > 0;)
            out.write (buffer, 0, n);
         // The body is decoded as UTF-8, whatever charset the server declares.
         return out.toString ("UTF-8");
      }
   }
   
   private static String orEmpty (String value)
   {
      return value == null ? "" : value;
   }
}
