package com.torvaria.quraanrevise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Drives the app as Android would: starts the activity an intent names, follows the activities
 * that a screen starts, and reads what the dialogs and the sura texts hold.
 */
final class App {

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    static Activity launch() {
        Application app = context();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last. */
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return start(intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The lines of a raw sura text, e.g. "_002". */
    static List<String> lines(String name) {
        Application app = context();
        int id = app.getResources().getIdentifier(name, "raw", app.getPackageName());
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                app.getResources().openRawResource(id), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return lines;
    }

    /** The raw sura text of sora number n, e.g. "_002" for 2. */
    static List<String> sora(int n) {
        return lines(String.format(Locale.ROOT, "_%03d", n));
    }

    /** An aya as the user types it: its line without the trailing " (n)". */
    static String typed(String line) {
        return line.substring(0, line.lastIndexOf(" ("));
    }

    /** Types into the answer field and presses the button, e.g. check. */
    static void answer(Activity activity, String text, int button) {
        ((TextView) activity.findViewById(R.id.editText_Aya2)).setText(text);
        activity.findViewById(button).performClick();
    }

    /** Checks "wrong", then the next aya as typed, and reads the dialog each gives. */
    static void checkWrongThenRight(Activity screen, String next) {
        answer(screen, "wrong", R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_false), dialogMessage());
        answer(screen, typed(next), R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_true), dialogMessage());
    }

    /** Presses the voice button, checks the recognizer request and hands "spoken" back. */
    static void dictate(Activity screen) {
        screen.findViewById(R.id.imageButton_record).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(100, request.requestCode);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("spoken"))));
        assertEquals("spoken", text(screen, R.id.editText_Aya2));
    }

    /** What the copy menu put on the clipboard. */
    static String clipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private App() {
    }
}
