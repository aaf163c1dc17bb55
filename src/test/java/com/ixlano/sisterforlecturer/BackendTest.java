package com.ixlano.sisterforlecturer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlano.sisterforlecturer.activity.autentikasi.login.Login;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import stubserver.StubServer;

/**
 * Starts the stand-in server on a free port for each test and points the app at it. Retrofit
 * picks its Android platform (callbacks on the main looper) as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    public static final String DOSEN = "198501012010121001";
    public static final String DOSEN_PASSWORD = "dosen123";

    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, BackendTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("sister.api.host", server.url());
        for (Field field : Network.class.getFields()) {
            if (field.getType() == Retrofit.class) {
                field.set(null, null);
            }
        }
        // FileProvider caches its roots statically, made from the first test's storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("sister.api.host");
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** Builds the activity the given one started last, checking it is of the expected class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof TextInputLayout) {
            view = ((TextInputLayout) view).getEditText();
        }
        ((TextView) view).setText(text);
    }

    /**
     * The message of the dialog shown last, or null when none is showing or it shows no message
     * (a progress dialog keeps the alert's own message view empty).
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    /** Lays a RecyclerView out on a phone-sized screen so that it binds its rows. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Opens the activity the manifest names as the launcher, as the phone's home screen does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(start).setup().get();
    }

    /** Logs in through the Login screen, as the user does, and returns the home screen. */
    public MainActivity login(String username, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.button_login).performClick();
        await(login::isFinishing);
        return follow(login, MainActivity.class);
    }
}
