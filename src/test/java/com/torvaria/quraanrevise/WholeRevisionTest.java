/*
 * Tests the whole-Quran revision series opened from Types_Revision_All. Series 1 shows a random
 * aya from any sora and asks for the next. Series 2 shows a sora's last aya and asks for the first
 * aya of the sora after it. Series 3 shows two consecutive ayat and offers five sora names. The
 * tests read the screen's fields Sora, aya and position to find the expected text.
 */
package com.torvaria.quraanrevise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WholeRevisionTest {

    /** Whole revision menu -> the choice with that id. */
    private static <T extends Activity> T open(int choice) {
        Types_Revision_All types = App.start(new Intent(App.context(), Types_Revision_All.class));
        types.findViewById(choice).performClick();
        return App.next(types);
    }

    @Test
    public void series1AsksForTheAyaAfterARandomOne() {
        Revision_All_Serie1_2 screen = open(R.id.textView_All);
        String shown = App.text(screen, R.id.textView_Aya1);
        // Sora holds a raw name such as "_036", so substring(1) parses to 36.
        int sora = Integer.parseInt(screen.Sora.substring(1));
        List<String> lines = App.sora(sora);
        // The expected answer is the line after the shown one in that sora's text.
        String next = lines.get(lines.indexOf(shown) + 1);

        App.dictate(screen);
        screen.findViewById(R.id.button_mosaada).performClick();
        // The first hint is an eighth of the answer.
        assertEquals(next.substring(0, next.length() / 8), App.text(screen, R.id.editText_Aya2));
        App.checkWrongThenRight(screen, next);
        assertFalse(screen.findViewById(R.id.button_tashih).isEnabled());
        assertFalse(screen.findViewById(R.id.button_idhar).isEnabled());
        screen.findViewById(R.id.button_sora).performClick();
        assertEquals(QuraanSowarAhzab.listSowar[sora - 1], App.dialogMessage());
        shadowOf(screen).clickMenuItem(R.id.action_copier);
        assertEquals(shown, App.clipboard(screen));

        // Redrawing may switch sora, so the lines are read again below from the new Sora.
        shadowOf(screen).clickMenuItem(R.id.action_changer);
        String changed = App.text(screen, R.id.textView_Aya1);
        assertNotEquals(shown, changed);
        assertTrue(screen.findViewById(R.id.button_tashih).isEnabled());
        screen.findViewById(R.id.button_idhar).performClick();
        lines = App.lines(screen.Sora);
        assertEquals(lines.get(lines.indexOf(changed) + 1), App.text(screen, R.id.editText_Aya2));
    }

    @Test
    public void series1AcceptsAya10AfterAya9() {
        Revision_All_Serie1_2 screen = open(R.id.textView_All);
        // aya is the aya the user must type; the loop redraws until it is number 10.
        while (!screen.aya.endsWith(" (10)")) {
            shadowOf(screen).clickMenuItem(R.id.action_changer);
        }
        App.answer(screen, App.typed(screen.aya), R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());
    }

    @Test
    public void series2AsksForTheFirstAyaOfTheNextSora() {
        Revision_All_Serie1_2 screen = open(R.id.textView_All1);
        // In series 2, Sora names the next sora, so sora is the one whose last aya is shown; e.g.
        // "_005" gives 4.
        int sora = Integer.parseInt(screen.Sora.substring(1)) - 1;
        List<String> lines = App.sora(sora);
        assertEquals(lines.get(lines.size() - 1), App.text(screen, R.id.textView_Aya1));

        String first = App.sora(sora + 1).get(0);
        // The first line of the next sora is typed without its first character.
        App.answer(screen, App.typed(first).substring(1), R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());
        screen.findViewById(R.id.button_sora).performClick();
        // listSowar is 0-based, so index sora - 1 names the shown sora.
        assertEquals(QuraanSowarAhzab.listSowar[sora - 1], App.dialogMessage());
    }

    private static List<TextView> choices(Activity screen) {
        List<TextView> choices = new ArrayList<>();
        // The five name choices, in layout order.
        for (int id : new int[]{R.id.textView_Sora1, R.id.textView_Sora2, R.id.textView_Sora3, R.id.textView_Sora4, R.id.textView_Sora5}) {
            choices.add(screen.findViewById(id));
        }
        return choices;
    }

    @Test
    public void series3AsksWhichSoraTwoAyatComeFrom() {
        Revision_All_Serie3 screen = open(R.id.textView_All2);
        String passage = App.text(screen, R.id.textView_Aya4Sowar);
        // position is the 0-based sora index, so position + 1 is its number.
        List<String> lines = App.sora(screen.position + 1);
        boolean consecutive = false;
        for (int i = 0; i + 1 < lines.size(); i++) {
            // Checks that the passage is two consecutive lines joined by a space.
            consecutive |= passage.equals(lines.get(i) + " " + lines.get(i + 1));
        }
        assertTrue(consecutive);
        String right = QuraanSowarAhzab.listSowar[screen.position];
        List<TextView> choices = choices(screen);
        HashSet<String> names = new HashSet<>();
        for (TextView choice : choices) {
            names.add(choice.getText().toString());
        }
        // All five names differ, and one of them is right.
        assertEquals(5, names.size());
        assertTrue(names.contains(right));

        // Clicks only the first wrong name, then stops.
        for (TextView choice : choices) {
            if (!choice.getText().toString().equals(right)) {
                choice.performClick();
                assertEquals(screen.getString(R.string.button_correct_message_false), App.dialogMessage());
                break;
            }
        }
        for (TextView choice : choices) {
            if (choice.getText().toString().equals(right)) {
                choice.performClick();
            }
        }
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());
        // A right answer switches the choices off, and redrawing switches them on again.
        assertFalse(choices.get(0).isEnabled());
        shadowOf(screen).clickMenuItem(R.id.action_copier);
        assertEquals(passage, App.clipboard(screen));

        shadowOf(screen).clickMenuItem(R.id.action_changer);
        assertTrue(choices.get(0).isEnabled());
    }
}
