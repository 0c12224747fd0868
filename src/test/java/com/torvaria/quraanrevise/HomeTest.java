/*
 * Checks the home screen reached from the launcher: the passage it shows, the language dialog with
 * its saved setting and restart, the share intent, and the drawer opened from the toolbar with
 * each item's screen. home() follows the launcher activity to the home screen. drawer() fires a
 * menu item and lets the main looper run what that queued.
 */
package com.torvaria.quraanrevise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home() {
        // The launcher activity is Splash, which starts the home screen.
        return App.next(App.launch());
    }

    private static void drawer(MainActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        App.idle();
    }

    @Test
    public void homeShowsThreeConsecutiveAyatOfOneSoraAndItsName() {
        String shown = App.text(home(), R.id.textView_Aya_acceuil);
        // Takes the sora name between the last " [" and the closing "]".
        String name = shown.substring(shown.lastIndexOf(" [") + 2, shown.length() - 1);
        // indexOf gives -1 for an unknown name, so sora becomes 0 and the assert below fails.
        int sora = Arrays.asList(QuraanSowarAhzab.listSowar).indexOf(name) + 1;
        List<String> lines = App.sora(sora);
        boolean found = false;
        for (int i = 0; i + 2 < lines.size(); i++) {
            found |= shown.equals(lines.get(i) + " " + lines.get(i + 1) + " " + lines.get(i + 2) + " [" + name + "]");
        }
        assertTrue(shown, sora > 0 && found);
    }

    @Test
    public void englishChosenInTheLanguageDialogIsSavedAndTheHomeScreenComesBackInEnglish() {
        MainActivity home = home();
        NavigationView arabic = home.findViewById(R.id.nav_view);
        // Before any language is chosen, the drawer shows Arabic titles.
        assertEquals("حول التطبيق", arabic.getMenu().findItem(R.id.nav_about).getTitle().toString());
        drawer(home, R.id.nav_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_language)).setSelection(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();

        assertEquals("en", home.getSharedPreferences("Settings", 0).getString("My Lang", null));
        // Saving the language makes home start Splash, which starts a new home screen inflated in
        // English.
        Activity splash = App.next(home);
        assertEquals(Splash.class, splash.getClass());
        MainActivity again = App.next(splash);
        NavigationView drawer = again.findViewById(R.id.nav_view);
        assertEquals("About", drawer.getMenu().findItem(R.id.nav_about).getTitle().toString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity home = home();
        drawer(home, R.id.nav_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.torvaria.quraanrevise"));
    }

    @Test
    public void theToolbarToggleOpensTheDrawerWhoseItemsOpenTheirScreens() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.acceuil);
        // A one-element array lets the anonymous listener store the latest drawer state.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, where the drawer toggle sits.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The toggle starts the drawer sliding open.
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);

        // items and screens are parallel: the drawer item at index i must open the activity at the
        // same index.
        int[] items = {R.id.nav_RevisionSora, R.id.nav_RevisionHizb, R.id.nav_RevisionTotal, R.id.nav_Search, R.id.nav_about};
        Class<?>[] screens = {Types_Revision_Sora.class, Types_Revision_Hizb.class, Types_Revision_All.class, Search_Aya.class, Model_About.class};
        for (int i = 0; i < items.length; i++) {
            drawer(home, items[i]);
            assertEquals(screens[i], App.next(home).getClass());
        }
    }
}
