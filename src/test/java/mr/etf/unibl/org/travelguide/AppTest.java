/*
 * Gives the Robolectric screen tests shared helpers: the application context, writing the language
 * preference, starting an activity through its full lifecycle, draining the main looper, and
 * collecting the visible text of a view tree in order.
 */
package mr.etf.unibl.org.travelguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mr.etf.unibl.org.travelguide.util.AppController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in a new app, as Android starts it, and closes its database after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes the same file and key that MainActivity reads. commit() is synchronous, so only
     * activities started after this call see the new value.
     */
    protected static void setLocale(String locale) {
        context().getSharedPreferences("util", Context.MODE_PRIVATE).edit().putString("locale", locale).commit();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() drives the activity through create, start, resume and visible before settle
        // runs.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return started;
    }

    /** Lets what other threads post to the main thread (Glide, Volley) arrive. */
    protected static void settle() {
        // Twenty rounds of idling plus 25 ms sleeps give background work about half a second. The
        // final idle runs whatever arrived during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the helpers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the shown TextViews, and the content descriptions of other views that draw
     * text, in layout order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // An empty TextView adds nothing, and its content description is never read. ViewGroups
        // and ImageViews contribute only through their children. A list row, for example, yields
        // its name followed by "☆".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup) && !(view instanceof ImageView)) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @After
    public void closeDatabase() {
        // Each test's application builds its own database, and closing it here releases the file
        // before the next test.
        AppController.appDatabase.close();
    }
}
