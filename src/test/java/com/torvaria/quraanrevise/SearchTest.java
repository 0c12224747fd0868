/*
 * Searches the sura texts from the search screen and follows a result into sora revision series 1.
 * search() fills the query field and presses the search button. The tests then read the result
 * count label and the result list.
 */
package com.torvaria.quraanrevise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Types the query and presses the search button. */
    private static Search_Aya search(String query) {
        Search_Aya screen = App.start(new Intent(App.context(), Search_Aya.class));
        TextView field = screen.findViewById(R.id.editText_Search);
        field.setText(query);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        return screen;
    }

    @Test
    public void aWordOfOneAyaIsFoundAndOpensSeries1AtThatAya() {
        Search_Aya screen = search("\u0671\u0644\u0635\u0651\u064e\u0645\u064e\u062f\u064f");
        ListView results = screen.findViewById(R.id.listView_ResultSearch);
        // The label reads its text, a space, then the number of matches.
        assertEquals(screen.getString(R.string.textView_numberResult) + " 1", App.text(screen, R.id.textView_numberResult));
        assertEquals(1, results.getCount());
        View row = results.getAdapter().getView(0, null, results);
        // listSowar is 0-based, so index 111 is sora 112.
        assertEquals(QuraanSowarAhzab.listSowar[111] + ": ", ((TextView) row.findViewById(R.id.textView_model_search_sora)).getText().toString());
        assertEquals(App.sora(112).get(1), ((TextView) row.findViewById(R.id.textView_model_search_aya)).getText().toString());

        shadowOf(results).performItemClick(0);
        Revision_Sora_Serie1 series1 = App.next(screen);
        assertEquals("_1122", series1.getIntent().getStringExtra("Sora_Serie1"));
        assertEquals(App.sora(112).get(1), App.text(series1, R.id.textView_Aya1));
        App.answer(series1, App.typed(App.sora(112).get(2)), R.id.button_tashih);
        assertEquals(series1.getString(R.string.button_correct_message_true), App.dialogMessage());
    }

    @Test
    public void textFoundNowhereGivesZeroAndAnEmptyList() {
        // Latin text occurs in no aya, so the count is 0 and the list is empty.
        Search_Aya screen = search("xyz");
        assertEquals(screen.getString(R.string.textView_numberResult) + " 0", App.text(screen, R.id.textView_numberResult));
        assertEquals(0, ((ListView) screen.findViewById(R.id.listView_ResultSearch)).getCount());
    }
}
