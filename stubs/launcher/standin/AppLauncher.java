// The host's part of a start, for running the app here (Robolectric is the Android host): the
// stand-in server runs (StandInServerListener starts it for every run, this class only when run
// alone), then the app starts as Android's launcher starts it: the Application and the content
// providers from the manifest, then the MAIN/LAUNCHER activity. Each activity that the app starts
// is followed, and each screen's visible texts are printed and its screenshot written to
// target/screens/.
// Run: mvn -B -ntp test -Dtest=AppLauncher   (-Dapex.user=<email> starts with that user signed in)
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static final int MAX_SCREENS = 8;
    private static final long SETTLE_MILLIS = 8000;

    @Test
    public void start() throws Exception {
        if (System.getProperty("apex.server.port") == null) {
            ApiServer server = new ApiServer().start();
            System.setProperty("apex.server.port", String.valueOf(server.port()));
        }
        Application app = ApplicationProvider.getApplicationContext();
        // Robolectric has already run the Application's onCreate by the time getApplicationContext
        // returns, so these providers are created after it, whereas Android creates a process's
        // providers before Application.onCreate.
        startProviders(app);
        String user = System.getProperty("apex.user");
        if (user != null && !user.isEmpty()) {
            signIn(app, user, System.getProperty("apex.password", "Secret123!"));
        }
        // Frames come every 16 ms as on a device (the dashboard asks for a new layout after each one).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        File dir = new File("target/screens");
        dir.mkdirs();

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes each new activity through create, start and resume but leaves the
            // previous activity resumed, whereas Android pauses and stops it when the next one
            // comes to the front.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Only the next started intent is followed, so a result asked for with
            // startActivityForResult never comes back to the activity that asked, whereas on
            // Android it reaches that activity's onActivityResult when the started one finishes.
            next = settle(app);
            show(activity, screen, dir);
        }
    }

    /** Creates the content providers that the manifest declares, as Android does when a process starts. */
    private static void startProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /**
     * A user who signed in before: signs the user up (if new) and in on the stand-in's user pool
     * through the app's pool, so the sign-in SDK keeps the user, and stores the id as the login does.
     */
    private static void signIn(Application app, String user, String password) throws Exception {
        AuthManager.init(app);
        Thread thread = new Thread(() -> {
            AuthManager.getUserPool().signUp(user, password, new CognitoUserAttributes(), null, new SignUpHandler() {
                public void onSuccess(CognitoUser cognitoUser, SignUpResult result) { }
                public void onFailure(Exception exception) { }
            });
            AuthManager.getPool().getUser(user).getSession(new AuthenticationHandler() {
                public void onSuccess(CognitoUserSession session, CognitoDevice device) { }
                public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                    continuation.setAuthenticationDetails(new AuthenticationDetails(userId, password, null));
                    continuation.continueTask();
                }
                public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
                public void authenticationChallenge(ChallengeContinuation continuation) { }
                public void onFailure(Exception exception) {
                    System.out.println("Sign-in of " + user + " failed: " + exception);
                }
            });
        });
        thread.start();
        thread.join();
        new AppPreferences().setCognitoUserId(app, user);
    }

    /** Runs the main looper, with time for background work, until the app starts an activity. */
    private static Intent settle(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void show(Activity activity, int screen, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== Screen " + screen + ": " + name);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, String.format("%02d-%s.png", screen, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (screenshot: " + file.getPath() + ")");
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
