/*
 * Drives the hizb revision screens through their menus and checks what the user sees against the
 * raw sura texts. series1 goes from the type menu through the 60-row hizb list into
 * Revision_Hizb_Serie1_2. The tests then answer, ask for hints, reveal and redraw, reading each
 * dialog, the clipboard and the answer field. Series 2 opens straight from the type menu and is
 * checked against the screen's own hizb table.
 */
package com.torvaria.quraanrevise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HizbRevisionTest {

    /** Hizb revision menu -> first choice -> the hizb list -> the hizb at that position. */
    private static Revision_Hizb_Serie1_2 series1(int position) {
        Types_Revision_Hizb types = App.start(new Intent(App.context(), Types_Revision_Hizb.class));
        types.findViewById(R.id.textView_Hizb).performClick();
        List_Sowar_Ahzab list = App.next(types);
        ListView ahzab = list.findViewById(R.id.listView_Sora);
        // The list holds all 60 ahzab, so position 0 to 59 picks hizb position + 1.
        assertEquals(60, ahzab.getCount());
        shadowOf(ahzab).performItemClick(position);
        return App.next(list);
    }

    @Test
    public void series1ShowsAnAyaOfTheChosenHizbAndChecksTheNextOne() {
        Revision_Hizb_Serie1_2 screen = series1(4);
        // Hizb 5: sora 2 from aya 253 to sora 3 aya 14.
        List<String> hizb = new ArrayList<>(App.lines("_002").subList(252, 286));
        hizb.addAll(App.lines("_003").subList(0, 14));
        int shown = hizb.indexOf(App.text(screen, R.id.textView_Aya1));
        // The shown aya can't be the hizb's last, because the screen needs a next aya to ask for.
        assertTrue(shown >= 0 && shown < hizb.size() - 1);
        // The expected answer drops the byte order mark that a file's first line may carry.
        String next = hizb.get(shown + 1).replace("\ufeff", "");

        App.checkWrongThenRight(screen, next);
        screen.findViewById(R.id.button_sora).performClick();
        // Entries from index 34 on are sora 3 lines, so listSowar index 1 names sora 2 and index 2
        // names sora 3.
        assertEquals(QuraanSowarAhzab.listSowar[shown < 34 ? 1 : 2], App.dialogMessage());

        shadowOf(screen).clickMenuItem(R.id.action_copier);
        assertEquals(hizb.get(shown), App.clipboard(screen));

        shadowOf(screen).clickMenuItem(R.id.action_changer);
        int changed = hizb.indexOf(App.text(screen, R.id.textView_Aya1));
        assertTrue(changed >= 0 && changed < hizb.size() - 1 && changed != shown);
        screen.findViewById(R.id.button_mosaada).performClick();
        String answer = hizb.get(changed + 1).replace("\ufeff", "");
        // The first hint gives an eighth of the answer, e.g. 10 characters of an 80-character aya.
        assertEquals(answer.substring(0, answer.length() / 8), App.text(screen, R.id.editText_Aya2));
        screen.findViewById(R.id.button_idhar).performClick();
        assertEquals(answer, App.text(screen, R.id.editText_Aya2));
        assertFalse(screen.findViewById(R.id.button_tashih).isEnabled());
    }

    @Test
    public void series1AcceptsAya10AfterAya9() {
        Revision_Hizb_Serie1_2 screen = series1(59);
        String shown = App.text(screen, R.id.textView_Aya1);
        // Redraws until the shown aya is number 9 and the expected one, screen.aya, is number 10.
        while (!shown.endsWith(" (9)") || !screen.aya.endsWith(" (10)")) {
            shadowOf(screen).clickMenuItem(R.id.action_changer);
            shown = App.text(screen, R.id.textView_Aya1);
        }
        App.answer(screen, App.typed(screen.aya), R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());
    }

    @Test
    public void series1AcceptsTheNextSorasFirstAyaAfterASorasLast() {
        Revision_Hizb_Serie1_2 screen = series1(0);
        // Hizb 1: sora 1, then sora 2 up to aya 74.
        while (!App.text(screen, R.id.textView_Aya1).equals(App.sora(1).get(6))) {
            shadowOf(screen).clickMenuItem(R.id.action_changer);
        }
        // The first line of sora 2, typed without its first character, counts as the aya after
        // sora 1's last.
        App.answer(screen, App.typed(App.sora(2).get(0)).substring(1), R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());
    }

    @Test
    public void series2AsksForTheFirstAyaOfTheNextHizb() {
        Types_Revision_Hizb types = App.start(new Intent(App.context(), Types_Revision_Hizb.class));
        types.findViewById(R.id.textView_Hizb1).performClick();
        Revision_Hizb_Serie1_2 screen = App.next(types);
        // hizb is the screen's table and ra9m_Hizb the shown entry; the entry after it supplies
        // the aya to type.
        Hizb shown = screen.hizb[screen.ra9m_Hizb], next = screen.hizb[screen.ra9m_Hizb + 1];
        String last = shown.sowar_hizb.get(shown.sowar_hizb.size() - 1);
        // nihaya is 1-based, so nihaya - 1 indexes the shown hizb's last line in its last sora's
        // file.
        assertEquals(App.lines(last).get(shown.nihaya - 1), App.text(screen, R.id.textView_Aya1));
        String first = App.lines(next.sowar_hizb.get(0)).get(next.bidaya - 1);
        // The first aya's line starts with one of these two characters, which is why substring(1)
        // below drops it.
        assertTrue(first.startsWith("\ufeff") || first.startsWith("۞"));
        App.answer(screen, App.typed(first).substring(1), R.id.button_tashih);
        assertEquals(screen.getString(R.string.button_correct_message_true), App.dialogMessage());
        screen.findViewById(R.id.button_sora).performClick();
        // The sora button names the sora of the shown aya; a raw name such as "_002" parses to 2
        // and is made 0-based.
        assertEquals(QuraanSowarAhzab.listSowar[Integer.parseInt(last.substring(1)) - 1], App.dialogMessage());

        App.dictate(screen);

        shadowOf(screen).clickMenuItem(R.id.action_changer);
        // Redrawing clears the dictated answer and switches checking back on.
        assertEquals("", App.text(screen, R.id.editText_Aya2));
        assertTrue(screen.findViewById(R.id.button_tashih).isEnabled());
    }
}
