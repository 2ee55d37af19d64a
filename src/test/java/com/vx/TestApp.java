/*
 * Runs the app under Robolectric as Android would. launch and follow turn each activity start the
 * app records into a running activity through open. startServices and idle create and destroy the
 * services it starts and stops, keeping them in services. await runs the main looper until a
 * condition holds. Call reset before each run, since the server, the services map, the Contacts
 * names and the app's statics all outlive a single test.
 */
package com.vx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import com.vx.ui.Home;
import com.vx.ui.SplashActivity;
import com.vx.ui.dialpad.DialerActivity;
import com.vx.utils.AppSettings;
import com.vx.utils.NotificationService;
import com.vx.utils.ProvisioningClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import provisioning.ProvisioningServer;

/**
 * Runs the app as its host does: the provisioning stand-in up on a free port of 127.0.0.1, the
 * launcher started, and each screen and service that the app asks for opened in turn.
 */
public class TestApp
{
   /**
    * Kept across runs; reset creates it on a free port only while it is null, so a caller may
    * assign one on a chosen port first.
    */
   public static ProvisioningServer server;
   /** The services the app has started, by class. */
   public static final Map<Class<?>, Service> services = new HashMap<Class<?>, Service> ();
   
   /** Clears what earlier runs left in the app's and the engine's static state. */
   public static void reset () throws Exception
   {
      if (server == null)
         server = new ProvisioningServer (0, "stubs/server/provisioning.properties");
      server.requests.clear ();
      services.clear ();
      Contacts.names.clear ();
      // A NotificationService left by an earlier run gets its onDestroy before the engine is
      // reset.
      if (NotificationService.getInstance () != null)
         NotificationService.getInstance ().onDestroy ();
      // Detaches the app's callback and drops every engine call, so no event from an earlier run
      // reaches the new one.
      vx.plt.VoxEngine.JNI_VX_SetAppCallback (null, null);
      vx.plt.VoxEngine.JNI_VX_ReleaseAllCalls (null);
      Home.callIds.clear ();
      Home.incomingCall = false;
      Home.activeCallId = -1;
      Home.callType = 0;
      Home.callListener = null;
      DialerActivity.incomingCall = false;
      DialerActivity.balanceText = null;
      SplashActivity.callId = 0;
      // The default link goes to the server's /opxml path, and the alternate link and balance
      // address are blanked; a caller wanting other links sets them after reset.
      ProvisioningClient.defaultOpxmlLink = server.url ("/opxml");
      ProvisioningClient.alternateOpxmlLink = "";
      ProvisioningClient.balanceUrl = "";
   }
   
   public static Application app ()
   {
      return RuntimeEnvironment.getApplication ();
   }
   
   /** Saves the login, as the login page does. */
   public static void saveLogin (String user, String password, String brandPin)
   {
      AppSettings settings = new AppSettings (app ());
      settings.putString ("login_username", user);
      settings.putString ("login_password", password);
      settings.putString ("login_brandpin", brandPin);
   }
   
   /** Starts the launcher and returns the screen that its login opens. */
   public static Activity launch () throws Exception
   {
      // setup takes the launcher through create, start and resume; the activity its login then
      // starts is the one follow picks up.
      Robolectric.buildActivity (SplashActivity.class).setup ();
      return follow ();
   }
   
   /** Logs in as alice and returns Home, registered. */
   public static Home home () throws Exception
   {
      saveLogin ("alice", "secret", "1234");
      return (Home) launch ();
   }
   
   /** Waits for the app to open a screen, then opens it as the host would. */
   public static Activity follow () throws Exception
   {
      // A one-element array, because the lambda can only assign into an effectively final
      // variable; it carries the intent out of await.
      Intent[] next = new Intent[1];
      await (() -> (next[0] = shadowOf (app ()).getNextStartedActivity ()) != null);
      return open (next[0]);
   }
   
   /** Runs the main thread's work until done holds, for up to 10 s. */
   public static void await (BooleanSupplier done) throws InterruptedException
   {
      // 400 rounds of idle plus a 25 ms sleep give about 10 s; the condition is checked right
      // after each idle, so one that already holds returns on the first round.
      for (int i = 0; i < 400; i++)
      {
         idle ();
         if (done.getAsBoolean ())
            return;
         Thread.sleep (25);
      }
      throw new AssertionError ("timed out");
   }
   
   /** Gives the host a contacts provider that knows one contact. */
   public static void contact (String number, String name)
   {
      Robolectric.setupContentProvider (Contacts.class, ContactsContract.AUTHORITY);
      Contacts.names.put (number, name);
   }
   
   public static class Contacts extends ContentProvider
   {
      /**
       * Keyed by the last path segment of the query URI; after contact("1001", "Ann"), a lookup
       * ending in 1001 finds "Ann".
       */
      static final Map<String, String> names = new HashMap<String, String> ();
      
      @Override
      public Cursor query (Uri uri, String[] columns, String where, String[] args, String order)
      {
         // A match adds one row holding only the name, so this serves a query for a single column;
         // an unknown number gives an empty cursor, not null.
         MatrixCursor cursor = new MatrixCursor (columns);
         String name = names.get (uri.getLastPathSegment ());
         if (name != null)
            cursor.addRow (new Object[] { name });
         return cursor;
      }
      
      @Override
      public boolean onCreate ()
      {
         return true;
      }
      
      @Override
      public String getType (Uri uri)
      {
         return null;
      }
      
      @Override
      public Uri insert (Uri uri, ContentValues values)
      {
         return null;
      }
      
      @Override
      public int delete (Uri uri, String where, String[] args)
      {
         return 0;
      }
      
      @Override
      public int update (Uri uri, ContentValues values, String where, String[] args)
      {
         return 0;
      }
   }
   
   public static Activity open (Intent intent) throws Exception
   {
      // The class comes from the intent's component, so only explicit intents can be opened this
      // way.
      Class<? extends Activity> type =
            Class.forName (intent.getComponent ().getClassName ()).asSubclass (Activity.class);
      ActivityController<? extends Activity> controller = Robolectric.buildActivity (type, intent);
      controller.create ();
      // Services the activity asked for in onCreate are created between create and start, so they
      // exist before it starts and resumes.
      startServices ();
      controller.start ().postCreate (null).resume ().visible ();
      idle ();
      return controller.get ();
   }
   
   /** Creates the services the app has asked for, as the host would. */
   public static void startServices ()
   {
      Intent intent;
      while ((intent = shadowOf (app ()).getNextStartedService ()) != null)
      {
         Class<? extends Service> type = serviceClass (intent);
         // Each service gets onCreate, then onStartCommand with flags 0 and start id 1, and is
         // kept by class; a second start of the same class replaces the earlier entry.
         services.put (type, Robolectric.buildService (type, intent).create ().startCommand (0, 1).get ());
      }
   }
   
   private static Class<? extends Service> serviceClass (Intent intent)
   {
      try
      {
         // The class is resolved through the package manager, so the service has to be declared in
         // the manifest the run uses.
         return Class.forName (app ().getPackageManager ().resolveService (intent, 0).serviceInfo.name)
               .asSubclass (Service.class);
      }
      catch (ClassNotFoundException e)
      {
         throw new AssertionError (e);
      }
   }
   
   /** Runs the main thread's work, then destroys the services that the app has stopped. */
   public static void idle ()
   {
      shadowOf (Looper.getMainLooper ()).idle ();
      Intent intent;
      while ((intent = shadowOf (app ()).getNextStoppedService ()) != null)
      {
         // A stopped service that startServices never created is not in the map and is skipped.
         Service service = services.remove (serviceClass (intent));
         if (service != null)
            service.onDestroy ();
      }
   }
}
