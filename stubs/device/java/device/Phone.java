/*
 * The device's part of the start (stand-in for the phone), used inside a Robolectric sandbox by Session and by the
 * tests: it signs the app, grants the permissions, gives a GPS fix, binds the billing stand-in, starts the
 * launcher, launches the activities and runs the services the app starts, hands results back, and performs the
 * user's commands.
 */
package device;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    /** A started activity, with who asked for its result. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Screen caller;
        int requestCode = -1;
        Activity activity() { return controller.get(); }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private String lastToast;
    /** Intents for other apps (the gallery, a viewer), which the device does not run. */
    public final List<Intent> outside = new ArrayList<>();
    private Screen outsideCaller;
    private int outsideRequestCode;
    /** The app's started services, by class name, as the phone runs them. */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    /** Prepares the device with the GPS fix latitude, longitude and starts the launcher with the extras given. */
    public Phone(double latitude, double longitude, Bundle launchExtras) throws InterruptedException {
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a phone, the public folders (Pictures, ...) lie inside the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // a new start of the app, as in a new process: FileProvider reads its roots (this test's folders) again
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // an installed app is signed
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c0d")};
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "InAppBillingService"), new UnpaidBillingService());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launchExtras != null) {
            launcher.putExtras(launchExtras);
        }
        start(launcher, null, -1);
        settle();
    }

    /** Performs one typed command; false on quit. */
    public boolean command(String line) throws InterruptedException {
        String[] words = line.trim().split(" ", 3);
        try {
            switch (words[0]) {
                case "show": show(); break;
                case "tap": tap(line.trim().substring(4).trim()); break;
                case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
                case "back": back(); break;
                case "shot": shot(words[1]); break;
                case "pick": answer(new File(words[1])); break;
                case "launch": launch(line.trim().substring(6).trim()); break;
                case "quit": return false;
                case "": return true;
                default: System.out.println("commands: show, tap <id>, type <id> <text>, back, shot <file.png>, pick <file>, launch <key=value ...>, quit");
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
        settle();
        System.out.println("screen: " + top());
        return true;
    }

    /** Taps the app's launcher entry with the extras "key=value ..." given, as a notification does. */
    private void launch(String extras) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (String pair : extras.split(" +")) {
            if (pair.contains("=")) {
                launcher.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        start(launcher, null, -1);
    }

    /** The activity on top. */
    public Activity activity() {
        return stack.get(stack.size() - 1).activity();
    }

    public String top() {
        Screen screen = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        return screen == null ? "(none)" : screen.activity().getClass().getSimpleName();
    }

    /** Lets the app run for a while: the main looper, started activities, finished ones, toasts. */
    public void settle() throws InterruptedException {
        // Runs a fixed 20 steps of 100 ms, slept in real time and advanced on the main looper, so
        // about 2 s pass whether or not work is pending. A phone keeps running between commands
        // instead.
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    /** Lets the app run until the condition holds, for 20 s at most. */
    public void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !holds(condition); i++) {
            step();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out on " + top());
        }
    }

    /** A condition that looks for a view not shown yet does not hold yet. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Answers the album picker, else the last request made to another app (a gallery pick, or a camera, which gets
     * the file as its photo), with the file; cancels when null.
     */
    public void answer(File picked) throws Exception {
        for (Screen screen : stack) {
            if (screen.activity() instanceof AlbumActivity) {
                answerAlbum((AlbumActivity) screen.activity(), picked);
                return;
            }
        }
        Intent data = null;
        Uri output = outside.isEmpty() ? null : (Uri) outside.get(outside.size() - 1).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (picked != null && output != null) {   // the camera writes its photo into the app's file
            Object paths = ReflectionHelpers.callStaticMethod(FileProvider.class, "getPathStrategy",
                    ReflectionHelpers.ClassParameter.from(Context.class, app), ReflectionHelpers.ClassParameter.from(String.class, output.getAuthority()));
            File photo = ReflectionHelpers.callInstanceMethod(paths, "getFileForUri", ReflectionHelpers.ClassParameter.from(Uri.class, output));
            Files.copy(picked.toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else if (picked != null) {
            Uri uri = Uri.fromFile(picked);
            shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
            data = new Intent().setData(uri);
        }
        shadowOf(outsideCaller.activity()).callOnActivityResult(outsideRequestCode,
                picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        settle();
    }

    /** The album picker (com.yanzhenjie.album) shows the device's media; the file is handed over as its own callback does. */
    private void answerAlbum(AlbumActivity album, File picked) throws Exception {
        if (picked == null) {
            album.onBackPressed();
        } else {
            AlbumFile file = new AlbumFile();
            file.setPath(picked.getAbsolutePath());
            String mime = URLConnection.guessContentTypeFromName(picked.getName());
            file.setMimeType(mime);
            file.setMediaType(mime != null && mime.startsWith("video") ? AlbumFile.TYPE_VIDEO : AlbumFile.TYPE_IMAGE);
            file.setSize(picked.length());
            file.setChecked(true);
            ArrayList<AlbumFile> result = new ArrayList<>();
            result.add(file);
            album.onThumbnailCallback(result);
        }
        for (int i = stack.size() - 1; stack.get(i).activity() != album; i--) {
            stack.get(i).activity().finish();
        }
        settle();
    }

    private void step() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screen current = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (current != null) {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(current.activity()).getNextStartedActivityForResult()) != null) {
                shadowOf(app).getNextStartedActivity();
                start(next.intent, current, next.requestCode);
            }
        }
        Intent other;
        while ((other = shadowOf(app).getNextStartedActivity()) != null) {
            start(other, null, -1);
        }
        while ((other = shadowOf(app).getNextStartedService()) != null) {
            startService(other);
        }
        for (int j = stack.size() - 1; j >= 0; j--) {
            Screen screen = stack.get(j);
            if (screen.activity().isFinishing()) {
                finish(screen);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
    }

    private void start(Intent intent, Screen caller, int requestCode) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An intent that resolves to another package, or to nothing, is only recorded in outside
        // and never run. On Android the other app would start, and an intent that nothing resolves
        // would make startActivity throw ActivityNotFoundException.
        if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("outside the app: " + intent);
            outside.add(intent);
            outsideCaller = caller;
            outsideRequestCode = requestCode;
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TASK is the only flag that changes the stack here. Launch modes and
        // flags such as FLAG_ACTIVITY_CLEAR_TOP, which Android honours, are ignored, and every
        // start pushes a new instance.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : new ArrayList<>(stack)) {
                screen.activity().finish();
                finish(screen);
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            Screen screen = new Screen();
            screen.caller = caller;
            screen.requestCode = requestCode;
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.pause().stop();
            }
            screen.controller = Robolectric.buildActivity(type, intent);
            stack.add(screen);
            screen.controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the app's service on its first start (and lists it as running), then hands it the start. */
    private void startService(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || !info.serviceInfo.packageName.equals(app.getPackageName())) {
            return;
        }
        String name = info.serviceInfo.name;
        try {
            if (!services.containsKey(name)) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                services.put(name, Robolectric.buildService(type, intent).create());
                List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
                for (String each : services.keySet()) {
                    ActivityManager.RunningServiceInfo runningInfo = new ActivityManager.RunningServiceInfo();
                    runningInfo.service = new ComponentName(app.getPackageName(), each);
                    running.add(runningInfo);
                }
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
            }
            // startCommand gets flags 0 and, as start id, the number of distinct services created
            // so far. Android gives each start of a service its own increasing id, so repeated
            // starts of one service here reuse the same id.
            services.get(name).withIntent(intent).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(Screen screen) {
        boolean wasTop = stack.indexOf(screen) == stack.size() - 1;
        stack.remove(screen);
        screen.controller.pause().stop().destroy();
        // The caller gets its result while it is still stopped, before restart and resume, and
        // only if it is still on the stack. Android calls onActivityResult after the caller's
        // onStart, just before its onResume.
        if (screen.caller != null && screen.requestCode >= 0 && stack.contains(screen.caller)) {
            ShadowActivity finished = shadowOf(screen.activity());
            shadowOf(screen.caller.activity()).callOnActivityResult(screen.requestCode, finished.getResultCode(),
                    finished.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.restart().resume();
        }
    }

    /** The window on top: a dialog when one shows, else the top activity's. */
    private View window() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        // as on a phone, an activity's own window lies below its dialogs, even those shown before it was added
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).isShown() && ((WindowManager.LayoutParams) views.get(i).getLayoutParams()).type
                    != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return views.get(i);
            }
        }
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).isShown()) {
                return views.get(i);
            }
        }
        return stack.get(stack.size() - 1).activity().getWindow().getDecorView();
    }

    public void show() {
        list(window());
    }

    private void list(View view) {
        if (!view.isShown() || offPage(view)) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : name(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(hint) " + ((EditText) view).getHint();
        }
        if (view instanceof CompoundButton) {
            text += ((CompoundButton) view).isChecked() ? " [x]" : " [ ]";
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(String.format("%-28s %-22s %s", id, view.getClass().getSimpleName(), text.replace('\n', ' ')));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(group.getChildAt(i));
            }
        }
    }

    /** A page of a view pager that is kept beside the current page, off the screen. */
    private static boolean offPage(View view) {
        return view.getParent() instanceof ViewPager && ((ViewPager) view.getParent()).getCurrentItem()
                != (int) ReflectionHelpers.getField(view.getLayoutParams(), "position");
    }

    private String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "#" + view.getId();
        }
    }

    /** By id (the n-th shown one with "id#n"), else by its text. */
    public View find(String what) {
        String[] parts = what.split("#");
        int wanted = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        List<View> found = new ArrayList<>();
        collect(window(), parts[0], found);
        if (found.size() < wanted) {
            throw new IllegalArgumentException("no view " + what);
        }
        return found.get(wanted - 1);
    }

    private void collect(View view, String what, List<View> found) {
        if (!view.isShown() || offPage(view)) {
            return;
        }
        if ((view.getId() != View.NO_ID && name(view).equals(what))
                || (view instanceof TextView && ((TextView) view).getText().toString().equals(what))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), what, found);
            }
        }
    }

    /** Types the text into a field, or turns a picker to the value it shows as that text. */
    public void type(String id, String text) {
        View view = find(id);
        if (view instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) view;
            int value = picker.getDisplayedValues() == null ? Integer.parseInt(text)
                    : picker.getMinValue() + java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(text);
            if (value < picker.getMinValue() || value > picker.getMaxValue()) {
                throw new IllegalArgumentException("no value " + text + " on " + id);
            }
            ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                    ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
            return;
        }
        ((EditText) view).setText(text);
    }

    public void tap(String what) {
        View view = find(what);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // the finger's down and up reach the view's touch listener first; one that takes them stops the click
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        View.OnTouchListener touch = listeners == null ? null : ReflectionHelpers.getField(listeners, "mOnTouchListener");
        if (touch != null) {
            long now = android.os.SystemClock.uptimeMillis();
            float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
            if (touch.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
                    | touch.onTouch(view, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))) {
                return;
            }
        }
        // a tap on a text with a link lands on the link: its span's click runs, then the view's own
        if (view instanceof TextView && ((TextView) view).getMovementMethod() instanceof LinkMovementMethod
                && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(view);
            }
        }
        // The click goes straight to performClick on the nearest clickable view. On Android a
        // touch passes through dispatchTouchEvent, where parents can intercept it, and
        // onTouchEvent decides whether a click happens.
        view.performClick();
    }

    public void back() {
        View window = window();
        Activity activity = stack.get(stack.size() - 1).activity();
        if (window != activity.getWindow().getDecorView()) {
            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else {
            // On the activity's own window, back calls onBackPressed directly. Android first
            // dispatches KEYCODE_BACK through the focused views, which can consume it before
            // onBackPressed runs.
            activity.onBackPressed();
        }
    }

    private void shot(String file) throws Exception {
        View view = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
