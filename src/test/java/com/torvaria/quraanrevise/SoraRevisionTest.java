/*
 * Tests the three sora revision series, each opened through the type menu and the 114-row sora
 * list. open() picks a series and a row, checking that the row's number is position + 1; goTo()
 * uses the go-to dialog from the menu. Series 1 steps through a sora aya by aya with hints,
 * dictation and checks. Series 2 places tapped ayat in order, five to a page. Series 3 shows a
 * random aya and asks for the one after it.
 */
package com.torvaria.quraanrevise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoraRevisionTest {

    /** Sora revision menu -> a series -> the sora list -> the sora at that position. */
    private static <T extends Activity> T open(int series, int position) {
        Types_Revision_Sora types = App.start(new Intent(App.context(), Types_Revision_Sora.class));
        types.findViewById(series).performClick();
        List_Sowar_Ahzab list = App.next(types);
        ListView sowar = list.findViewById(R.id.listView_Sora);
        assertEquals(114, sowar.getCount());
        View row = sowar.getAdapter().getView(position, null, sowar);
        // Rows are numbered from 1, so position 1 is sora 2.
        assertEquals(String.valueOf(position + 1), ((TextView) row.findViewById(R.id.rowlist_sora_num)).getText().toString());
        shadowOf(sowar).performItemClick(position);
        return App.next(list);
    }

    private static void goTo(Activity screen, int aya) {
        shadowOf(screen).clickMenuItem(R.id.action_aller);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_Aller)).setSelection(aya - 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    @Test
    public void series1AsksForTheNextAyaWithVoiceHintsAndCheck() {
        Revision_Sora_Serie1 screen = open(R.id.textView_Serie1, 1);
        List<String> lines = App.lines("_002");
        // Series 1 opens on the sora's first aya.
        assertEquals(lines.get(0), App.text(screen, R.id.textView_Aya1));

        App.dictate(screen);

        String next = lines.get(1);
        // Each hint shows a longer prefix: for a 96-character aya, 12, 16, 24 and then 48
        // characters.
        for (int divisor : new int[]{8, 6, 4, 2}) {
            screen.findViewById(R.id.button_mosaada).performClick();
            assertEquals(next.substring(0, next.length() / divisor), App.text(screen, R.id.editText_Aya2));
        }
        // After four hints the hint button is switched off.
        assertFalse(screen.findViewById(R.id.button_mosaada).isEnabled());

        App.checkWrongThenRight(screen, next);
        // A right answer ends the step: check and voice input are switched off.
        assertFalse(screen.findViewById(R.id.button_tashih).isEnabled());
        assertFalse(screen.findViewById(R.id.imageButton_record).isEnabled());
    }

    @Test
    public void series1AcceptsAya10AfterGoingToAya9AndCopiesTheShownAya() {
        Revision_Sora_Serie1 screen = open(R.id.textView_Serie1, 1);
        List<String> lines = App.lines("_002");
        goTo(screen, 9);
        assertEquals(lines.get(8), App.text(screen, R.id.textView_Aya1));
        App.answer(screen, App.typed(lines.get(9)), R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());

        shadowOf(screen).clickMenuItem(R.id.action_copier);
        assertEquals(lines.get(8), App.clipboard(screen));
    }

    @Test
    public void series1StopsAtBothEndsAndClosesTheAnswerAtTheLastAya() {
        Revision_Sora_Serie1 screen = open(R.id.textView_Serie1, 0);
        List<String> lines = App.lines("_001");
        // Back on the first aya only gives a toast and disables back.
        screen.findViewById(R.id.button_arriere).performClick();
        assertEquals(screen.getString(R.string.button_prev_message), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.button_arriere).isEnabled());

        for (int i = 1; i < lines.size(); i++) {
            screen.findViewById(R.id.button_suivant).performClick();
        }
        assertEquals(lines.get(6), App.text(screen, R.id.textView_Aya1));
        // At the last aya there is no next aya, so the answer field holds a fixed closing text and
        // is locked.
        assertEquals("صدق الله العظيم", App.text(screen, R.id.editText_Aya2));
        assertFalse(screen.findViewById(R.id.editText_Aya2).isEnabled());
        assertFalse(screen.findViewById(R.id.button_tashih).isEnabled());

        // Next past the end gives a toast and keeps the last aya shown.
        screen.findViewById(R.id.button_suivant).performClick();
        assertEquals(screen.getString(R.string.button_next_message), ShadowToast.getTextOfLatestToast());
        assertEquals(lines.get(6), App.text(screen, R.id.textView_Aya1));
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i).toString());
        }
        return items;
    }

    private static String choice(String line) {
        // Cuts a line at its first "(", so "text (2)" gives "text ", the form a choice shows.
        return line.substring(0, line.indexOf("("));
    }

    @Test
    public void series2PlacesTheTappedAyatInOrderAndMovesByFive() {
        Revision_Sora_Serie2 screen = open(R.id.textView_Serie2, 0);
        List<String> lines = App.lines("_001");
        ListView placed = screen.findViewById(R.id.listView_Aya1);
        ListView choices = screen.findViewById(R.id.listView_ayat4);
        // The page starts with aya 1 placed and ayat 2 to 5 offered without numbers; their order
        // isn't fixed, so sets are compared.
        assertEquals(Arrays.asList(lines.get(0)), items(placed));
        assertEquals(new HashSet<>(Arrays.asList(choice(lines.get(1)), choice(lines.get(2)),
                choice(lines.get(3)), choice(lines.get(4)))), new HashSet<>(items(choices)));

        // Tapping aya 3 while aya 2 is due is wrong; tapping aya 2 then places it and leaves three
        // choices.
        shadowOf(choices).performItemClick(items(choices).indexOf(choice(lines.get(2))));
        assertEquals(screen.getString(R.string.button_correct_message_false), App.dialogMessage());
        shadowOf(choices).performItemClick(items(choices).indexOf(choice(lines.get(1))));
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());
        assertEquals(Arrays.asList(lines.get(0), lines.get(1)), items(placed));
        assertEquals(3, choices.getCount());
        shadowOf(screen).clickMenuItem(R.id.action_copier);
        // The copy joins the placed ayat, each followed by a space.
        assertEquals(lines.get(0) + " " + lines.get(1) + " ", App.clipboard(screen));

        screen.findViewById(R.id.button_suivant).performClick();
        assertEquals(Arrays.asList(lines.get(5)), items(placed));
        assertEquals(Arrays.asList(choice(lines.get(6))), items(choices));
        screen.findViewById(R.id.button_suivant).performClick();
        assertEquals(screen.getString(R.string.button_next_message), ShadowToast.getTextOfLatestToast());
        // The first back returns to the start page; the second has nowhere to go and gives a
        // toast.
        screen.findViewById(R.id.button_arriere).performClick();
        screen.findViewById(R.id.button_arriere).performClick();
        assertEquals(screen.getString(R.string.button_prev_message), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(lines.get(0)), items(placed));

        goTo(screen, 3);
        assertEquals(Arrays.asList(lines.get(2)), items(placed));
    }

    @Test
    public void series3AsksForTheAyaAfterARandomOne() {
        // Series 3 opens on sora 2 with its sora button off.
        Revision_Sora_Serie3 screen = open(R.id.textView_Serie, 1);
        List<String> lines = App.lines("_002");
        assertFalse(screen.findViewById(R.id.button_sora).isEnabled());
        int shown = lines.indexOf(App.text(screen, R.id.textView_Aya1));
        // The shown aya can't be the last line, as the aya after it is asked for.
        assertTrue(shown >= 0 && shown < lines.size() - 1);
        String next = lines.get(shown + 1);
        screen.findViewById(R.id.button_mosaada).performClick();
        assertEquals(next.substring(0, next.length() / 8), App.text(screen, R.id.editText_Aya2));
        App.answer(screen, App.typed(next), R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());

        shadowOf(screen).clickMenuItem(R.id.action_changer);
        int changed = lines.indexOf(App.text(screen, R.id.textView_Aya1));
        // Redrawing must pick another aya.
        assertNotEquals(shown, changed);
        assertTrue(screen.findViewById(R.id.button_tashih).isEnabled());
        screen.findViewById(R.id.button_idhar).performClick();
        // Reveal fills in the line after the shown one and switches off check and reveal.
        assertEquals(lines.get(changed + 1), App.text(screen, R.id.editText_Aya2));
        assertFalse(screen.findViewById(R.id.button_tashih).isEnabled());
        assertFalse(screen.findViewById(R.id.button_idhar).isEnabled());
    }
}
