/*
 * Stand-in for the provisioning and balance web server, which can't be had here: a small HTTP
 * server on 127.0.0.1 that answers from a data file (stubs/server/provisioning.properties).
 * GET <provisioning path>?brandpin=P gives the provisioning answer for a known brand pin;
 * GET <balance path>?user=U&password=W gives the account's balance. An unknown pin or account is
 * refused (403), an unknown path is not found (404).
 * Run: java stubs/server/provisioning/ProvisioningServer.java [port] [data file]
 */
package provisioning;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ProvisioningServer
{
   private final Properties data = new Properties ();
   private final HttpServer server;
   /** The paths asked for, in order. */
   public final List<String> requests = Collections.synchronizedList (new ArrayList<String> ());
   
   public ProvisioningServer (int port, String dataFile) throws IOException
   {
      try (Reader in = new InputStreamReader (new FileInputStream (dataFile), StandardCharsets.UTF_8))
      {
         data.load (in);
      }
      server = HttpServer.create (new InetSocketAddress ("127.0.0.1", port), 0);
      server.createContext ("/", this::answer);
      server.start ();
   }
   
   public String url (String path)
   {
      return "http://127.0.0.1:" + server.getAddress ().getPort () + path;
   }
   
   public void stop ()
   {
      server.stop (0);
   }
   
   private void answer (HttpExchange exchange) throws IOException
   {
      String path = exchange.getRequestURI ().getPath ();
      requests.add (path);
      Map<String, String> query = query (exchange.getRequestURI ().getRawQuery ());
      String body = null;
      int status = 403;
      if (Arrays.asList (data.getProperty ("provisioning.paths", "").split (" ")).contains (path))
         body = provisioning (query.get ("brandpin"));
      else if (path.equals (data.getProperty ("balance.path")))
         body = balance (query.get ("user"), query.get ("password"));
      else
         status = 404;
      byte[] bytes = (body == null ? "refused" : body).getBytes (StandardCharsets.UTF_8);
      exchange.sendResponseHeaders (body == null ? status : 200, bytes.length);
      try (OutputStream out = exchange.getResponseBody ())
      {
         out.write (bytes);
      }
   }
   
   private String provisioning (String brandPin)
   {
      String prefix = "brand." + brandPin + ".";
      StringBuilder answer = new StringBuilder ();
      for (String key : data.stringPropertyNames ())
      {
         if (key.startsWith (prefix))
         {
            String value = data.getProperty (key);
            answer.append (key.substring (prefix.length ())).append ('=')
                  .append (value.startsWith ("/") ? url (value) : value).append ('\n');
         }
      }
      return answer.length () == 0 ? null : "brandpin=" + brandPin + "\n" + answer;
   }
   
   private String balance (String user, String password)
   {
      String[] account = data.getProperty ("account." + user, "").split (" ");
      return account.length == 2 && account[0].equals (password) ? account[1] : null;
   }
   
   private static Map<String, String> query (String raw)
   {
      Map<String, String> values = new HashMap<String, String> ();
      for (String pair : raw == null ? new String[0] : raw.split ("&"))
      {
         int eq = pair.indexOf ('=');
         if (eq > 0)
            values.put (URLDecoder.decode (pair.substring (0, eq), StandardCharsets.UTF_8),
                  URLDecoder.decode (pair.substring (eq + 1), StandardCharsets.UTF_8));
      }
      return values;
   }
   
   public static void main (String[] args) throws IOException
   {
      ProvisioningServer server = new ProvisioningServer (args.length > 0 ? Integer.parseInt (args[0]) : 8580,
            args.length > 1 ? args[1] : "stubs/server/provisioning.properties");
      System.out.println ("provisioning stand-in at " + server.url ("/"));
   }
}
