package com.belvovia.ragsxxxapp.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.activities.MainHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import device.Phone;
import io.socket.client.IO;
import io.socket.client.Socket;

/** Seeding and reading the home screen for the home tests. */
class Home {

    /** A spot far from every other test's users (and from other spots): the nearby range is 350 km. */
    static double[] spot(int k) {
        return new double[]{-35, -175 + 9 * k};
    }

    /** Registers a user (password "pw") with a position (none when lat is NaN); returns the user id. */
    static String user(String name, double lat, double lng) throws Exception {
        String reply = TestServer.call("registerUser", "{\"email\":\"" + name + System.nanoTime()
                + "@home.test\",\"password\":\"pw\",\"first_name\":\"" + name + "\"}");
        Matcher m = Pattern.compile("\"user_id\":\"(\\d+)\"").matcher(reply);
        m.find();
        String id = m.group(1);
        if (!Double.isNaN(lat)) {
            TestServer.call("updateUserLocation", "{\"user_id\":\"" + id + "\",\"latitude\":\"" + lat
                    + "\",\"longitude\":\"" + lng + "\"}");
        }
        return id;
    }

    static String email(String id) throws Exception {
        Matcher m = Pattern.compile("\"email\":\"([^\"]+)\"").matcher(TestServer.call("getUserProfile",
                "{\"user_id\":\"" + id + "\",\"friend_id\":\"" + id + "\"}"));
        m.find();
        return m.group(1);
    }

    /** Logs the user in by the app's own login screen; the phone then shows home. */
    static void login(Phone phone, String id) throws Exception {
        phone.tap("btnLoginUi");
        phone.until(() -> shown(phone, "editEmail"));
        phone.type("editEmail", email(id));
        phone.type("editPassword", "pw");
        phone.tap("btnLogin");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
    }

    static boolean shown(Phone phone, String what) {
        try {
            return phone.find(what).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static View tab(Phone phone, Class<? extends Fragment> type) {
        for (Fragment f : ((MainHomeActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView grid(Phone phone, Class<? extends Fragment> type) {
        return tab(phone, type).findViewById(R.id.recyclerViewFavorite);
    }

    /** The names in the grid's cells, in order (the grid's laid-out cells). */
    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.textUserName)).getText().toString());
        }
        return names;
    }

    static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.textUserName)).getText().toString().equals(name)) {
                return cell;
            }
        }
        return null;
    }

    /** A finger pulling down (dy > 0) on a view, from its top, in steps. */
    static void pull(View view, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A second device on the chat server, joined as the user. */
    static Socket join(String id) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket socket = IO.socket("http://127.0.0.1:" + System.getProperty("ragsxxx.socket.port"), options);
        socket.on(Socket.EVENT_CONNECT, args -> {
            try {
                socket.emit("Join_Socket", new org.json.JSONObject().put("user_id", id));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        socket.connect();
        return socket;
    }
}
