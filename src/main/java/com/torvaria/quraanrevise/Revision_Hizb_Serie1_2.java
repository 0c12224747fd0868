/*
 * Runs a recitation drill: it shows one aya and checks whether the user can give the aya that
 * follows, typed or spoken. Ayat come from raw text resources, one aya per line. A 60-entry Hizb
 * table maps each hizb to its resource names, a start line in its first resource and an end line
 * in its last. The "revision" extra picks the mode: -1 shows the last aya of a random hizb and
 * expects the first aya of the next one, while any other value loads that hizb's ayat and quizzes
 * a random aya inside it. Both modes set aya and mash, which the hint, reveal and check buttons
 * then read.
 */
package com.torvaria.quraanrevise;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Revision_Hizb_Serie1_2 extends AppCompatActivity {
    Button button_Mossaada, button_Idhar, button_Tashih, button_Sora;
    ImageButton button_Sawt;
    EditText editText_Aya2;
    /**
     * Index of the hizb drawn by setAya in the -1 mode; SORA reads it to name the sora.
     */
    int ra9m_Hizb;
    /**
     * Set by setAya and setAyaHizb, read only by TASHIH.
     */
    int mash;
    /**
     * Lines of the chosen hizb in reading order, filled in onCreate; only the hizb mode draws from
     * it, and setAya clears it.
     */
    ArrayList<String> ayat = new ArrayList<>();
    TextView textView_Aya1;
    String aya, SoraHizbJozaa;
    /**
     * One entry per resource of the chosen hizb: how many of its lines went into ayat, so
     * setAyaHizb can map a flat index back to a resource.
     */
    int ayatHizb[];
    /**
     * Divisor for the hint length: starts at 8 and drops by 2 per hint.
     */
    int mossa3id = 8;
    /**
     * -1 selects the random-boundary mode; otherwise the index into hizb of the hizb to revise.
     */
    int position = 0;
    Hizb[] hizb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the saved language.
        LoadLocal();
        setContentView(R.layout.activity_revision__hizb__serie1_2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        textView_Aya1 = findViewById(R.id.textView_Aya1);
        editText_Aya2 = findViewById(R.id.editText_Aya2);
        button_Mossaada = findViewById(R.id.button_mosaada);
        button_Idhar = findViewById(R.id.button_idhar);
        button_Tashih = findViewById(R.id.button_tashih);
        button_Sora = findViewById(R.id.button_sora);
        button_Sawt = findViewById(R.id.imageButton_record);

        hizb = new Hizb[60];
        hizb[0] = new Hizb(new String[]{"_001", "_002"}, 1, 74);
        hizb[1] = new Hizb(new String[]{"_002"}, 75, 141);
        hizb[2] = new Hizb(new String[]{"_002"}, 142, 202);
        hizb[3] = new Hizb(new String[]{"_002"}, 203, 252);
        hizb[4] = new Hizb(new String[]{"_002", "_003"}, 253, 14);
        hizb[5] = new Hizb(new String[]{"_003"}, 15, 92);
        hizb[6] = new Hizb(new String[]{"_003"}, 93, 170);
        hizb[7] = new Hizb(new String[]{"_003", "_004"}, 171, 23);
        hizb[8] = new Hizb(new String[]{"_004"}, 24, 87);
        hizb[9] = new Hizb(new String[]{"_004"}, 88, 147);
        hizb[10] = new Hizb(new String[]{"_004", "_005"}, 148, 26);
        hizb[11] = new Hizb(new String[]{"_005"}, 27, 81);
        hizb[12] = new Hizb(new String[]{"_005", "_006"}, 82, 35);
        hizb[13] = new Hizb(new String[]{"_006"}, 36, 110);
        hizb[14] = new Hizb(new String[]{"_006"}, 111, 165);
        hizb[15] = new Hizb(new String[]{"_007"}, 1, 87);
        hizb[16] = new Hizb(new String[]{"_007"}, 88, 170);
        hizb[17] = new Hizb(new String[]{"_007", "_008"}, 171, 40);
        hizb[18] = new Hizb(new String[]{"_008", "_009"}, 41, 33);
        hizb[19] = new Hizb(new String[]{"_009"}, 34, 92);
        hizb[20] = new Hizb(new String[]{"_009", "_010"}, 93, 25);
        hizb[21] = new Hizb(new String[]{"_010", "_011"}, 26, 5);
        hizb[22] = new Hizb(new String[]{"_011"}, 6, 83);
        hizb[23] = new Hizb(new String[]{"_011", "_012"}, 84, 52);
        hizb[24] = new Hizb(new String[]{"_012", "_013"}, 53, 18);
        hizb[25] = new Hizb(new String[]{"_013", "_014"}, 19, 52);
        hizb[26] = new Hizb(new String[]{"_015", "_016"}, 1, 50);
        hizb[27] = new Hizb(new String[]{"_016"}, 51, 128);
        hizb[28] = new Hizb(new String[]{"_017"}, 1, 98);
        hizb[29] = new Hizb(new String[]{"_017", "_018"}, 99, 74);
        hizb[30] = new Hizb(new String[]{"_018", "_019"}, 75, 98);
        hizb[31] = new Hizb(new String[]{"_020"}, 1, 135);
        hizb[32] = new Hizb(new String[]{"_021"}, 1, 112);
        hizb[33] = new Hizb(new String[]{"_022"}, 1, 78);
        hizb[34] = new Hizb(new String[]{"_023", "_024"}, 1, 20);
        hizb[35] = new Hizb(new String[]{"_024", "_025"}, 21, 20);
        hizb[36] = new Hizb(new String[]{"_025", "_026"}, 21, 110);
        hizb[37] = new Hizb(new String[]{"_026", "_027"}, 111, 55);
        hizb[38] = new Hizb(new String[]{"_027", "_028"}, 56, 50);
        hizb[39] = new Hizb(new String[]{"_028", "_029"}, 51, 45);
        hizb[40] = new Hizb(new String[]{"_029", "_030", "_031"}, 46, 21);
        hizb[41] = new Hizb(new String[]{"_031", "_032", "_033"}, 22, 30);
        hizb[42] = new Hizb(new String[]{"_033", "_034"}, 31, 23);
        hizb[43] = new Hizb(new String[]{"_034", "_035", "_036"}, 24, 27);
        hizb[44] = new Hizb(new String[]{"_036", "_037"}, 28, 144);
        hizb[45] = new Hizb(new String[]{"_037", "_038", "_039"}, 145, 31);
        hizb[46] = new Hizb(new String[]{"_039", "_040"}, 32, 40);
        hizb[47] = new Hizb(new String[]{"_040", "_041"}, 41, 46);
        hizb[48] = new Hizb(new String[]{"_041", "_042", "_043"}, 47, 23);
        hizb[49] = new Hizb(new String[]{"_043", "_044", "_045"}, 24, 37);
        hizb[50] = new Hizb(new String[]{"_046", "_047", "_048"}, 1, 17);
        hizb[51] = new Hizb(new String[]{"_048", "_049", "_050", "_051"}, 18, 30);
        hizb[52] = new Hizb(new String[]{"_051", "_052", "_053", "_054"}, 31, 55);
        hizb[53] = new Hizb(new String[]{"_055", "_056", "_057"}, 1, 29);
        hizb[54] = new Hizb(new String[]{"_058", "_059", "_060", "_061"}, 1, 14);
        hizb[55] = new Hizb(new String[]{"_062", "_063", "_064", "_065", "_066"}, 1, 12);
        hizb[56] = new Hizb(new String[]{"_067", "_068", "_069", "_070", "_071"}, 1, 28);
        hizb[57] = new Hizb(new String[]{"_072", "_073", "_074", "_075", "_076", "_077"}, 1, 50);
        hizb[58] = new Hizb(new String[]{"_078", "_079", "_080", "_081", "_082", "_083", "_084", "_085", "_086"}, 1, 17);
        hizb[59] = new Hizb(new String[]{"_087", "_088", "_089", "_090", "_091", "_092", "_093", "_094", "_095", "_096", "_097", "_098", "_099", "_100", "_101", "_102", "_103", "_104", "_105", "_106", "_107", "_108", "_109", "_110", "_111", "_112", "_113", "_114"}, 1, 6);

        // The extra must be a decimal string; a missing or non-numeric extra makes parseInt throw.
        position = Integer.parseInt(getIntent().getStringExtra("revision"));
        if (position == -1) {
            getSupportActionBar().setTitle(getString(R.string.Hizb_type2));
            setAya();

        } else {
            getSupportActionBar().setTitle(getString(R.string.Hizb_type1));
            // One count per resource, so its length matches sowar_hizb.
            ayatHizb = new int[hizb[position].sowar_hizb.size()];
            for (int i = 0; i < hizb[position].sowar_hizb.size(); i++) {
                try {
                    int id = getResources().getIdentifier(hizb[position].sowar_hizb.get(i), "raw", getPackageName());
                    InputStream is = getResources().openRawResource(id);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    int line_nb = 1;
                    int ayatHizbi = 0;
                    while ((line = reader.readLine()) != null) {

                        if (i == 0 && i == hizb[position].sowar_hizb.size() - 1) {
                            if (line_nb >= hizb[position].bidaya && line_nb <= hizb[position].nihaya) {
                                ayat.add(line);
                                ayatHizbi++;
                            }
                        } else if ((i == 0 && line_nb >= hizb[position].bidaya) || (i == hizb[position].sowar_hizb.size() - 1 && line_nb <= hizb[position].nihaya)) {
                            ayat.add(line);
                            ayatHizbi++;
                        } else if (i == 0 || i == hizb[position].sowar_hizb.size() - 1) {
                        } else {
                            // A middle resource, such as _030 in hizb[40], is taken whole;
                            // out-of-range lines of the first or last resource fall into the empty
                            // branch above and are skipped.
                            ayat.add(line);
                            ayatHizbi++;
                        }
                        // The last sora of the hizb is only read up to its final aya
                        if (i == hizb[position].sowar_hizb.size() - 1 && line_nb >= hizb[position].nihaya) {
                            break;
                        }
                        line_nb++;
                    }
                    // Stored before setAyaHizb runs so its index mapping sees this resource's
                    // count.
                    ayatHizb[i] = ayatHizbi;
                    is.close();
                    // Called once per resource, each call drawing again from the ayat gathered so
                    // far; the draw made after the last resource is the one left on screen.
                    setAyaHizb();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public void setAya() {
        ayat.clear();
        // Resets the hint divisor and re-enables every button that IDHAR or a correct TASHIH
        // disabled.
        mossa3id = 8;
        editText_Aya2.setText("");
        button_Sawt.setEnabled(true);
        button_Mossaada.setEnabled(true);
        button_Tashih.setEnabled(true);
        button_Idhar.setEnabled(true);
        Random random = new Random();
        // The bound is length - 1, so the draw is 0 to 58 and hizb[ra9m_Hizb + 1] below always
        // exists.
        ra9m_Hizb = random.nextInt(hizb.length - 1);
        String sora = hizb[ra9m_Hizb].sowar_hizb.get(hizb[ra9m_Hizb].sowar_hizb.size() - 1);
        String line;
        int linea = 1;
        try {
            int id = getResources().getIdentifier(sora, "raw", getPackageName());
            InputStream is = getResources().openRawResource(id);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // Stops with line holding line nihaya of the hizb's last resource; if the resource is
            // shorter, the loop ends with line null.
            while ((line = reader.readLine()) != null) {
                if (linea == hizb[ra9m_Hizb].nihaya) {
                    break;
                }
                linea++;
            }
            is.close();
            textView_Aya1.setText(line);
            textView_Aya1.setMovementMethod(new ScrollingMovementMethod());
            textView_Aya1.setScrollY(0);

            String ayac = null;
            // The answer is the first aya of the following hizb, read from its first resource at
            // line bidaya.
            sora = hizb[ra9m_Hizb + 1].sowar_hizb.get(0);
            int position2 = 1;
            int id2 = getResources().getIdentifier(sora, "raw", getPackageName());
            InputStream is2 = getResources().openRawResource(id2);
            BufferedReader reader2 = new BufferedReader(new InputStreamReader(is2));
            while ((ayac = reader2.readLine()) != null) {
                if (position2 == hizb[ra9m_Hizb + 1].bidaya) {
                    break;
                }
                position2++;
            }
            is2.close();
            // The answer here drops its first character, the mark or the byte order mark.
            aya = ayac.substring(1);
            // position2 equals bidaya here; for example, 15 for hizb[5] gives mash 5. Each value
            // is one more than setAyaHizb uses for the same number.
            if (position2 <= 9) {
                mash = 4;
            } else if (position2 <= 99) {
                mash = 5;
            } else {
                mash = 6;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setAyaHizb() {
        mossa3id = 8;
        editText_Aya2.setText("");
        button_Sawt.setEnabled(true);
        button_Mossaada.setEnabled(true);
        button_Tashih.setEnabled(true);
        button_Idhar.setEnabled(true);
        Random random = new Random();
        // nextInt(size - 1) yields 0 to size - 2, so the answer line at randomAyahizb + 1 always
        // exists; a one-line ayat makes the bound 0 and nextInt throws.
        int randomAyahizb = random.nextInt(ayat.size() - 1);
        // Redraws while the pick equals the aya already shown, so changing the aya never shows the
        // same text again.
        while (textView_Aya1.getText().toString().equals(ayat.get(randomAyahizb))) {
            randomAyahizb = random.nextInt(ayat.size() - 1);
        }
        textView_Aya1.setText(ayat.get(randomAyahizb));
        textView_Aya1.setMovementMethod(new ScrollingMovementMethod());
        textView_Aya1.setScrollY(0);
        aya = ayat.get(randomAyahizb + 1);
        // The answer line must hold its number between "(" and ")", or parsing throws.
        int ayaNumber = Integer.parseInt(aya.substring(aya.indexOf("(") + 1, aya.indexOf(")")));
        // Aya 1 is a file's first line: like setAya, the answer drops its first character.
        if (ayaNumber == 1) {
            aya = aya.substring(1);
        }
        int i = 0;

        // Maps the flat index of the shown aya to its resource. With ayatHizb {5, 14} and index 7:
        // 7 - 5 = 2 gives i = 1, then 2 - 14 is negative, so the resource is sowar_hizb.get(1).
        while (randomAyahizb - ayatHizb[i] >= 0) {
            randomAyahizb = randomAyahizb - ayatHizb[i];
            i++;
        }
        SoraHizbJozaa = hizb[position].sowar_hizb.get(i);
        // mash is how many characters are cut from the end of aya before comparing. It grows by
        // one per extra digit of aya's number ayaNumber: 3 up to 9, 4 up to 99, 5 otherwise.
        if (ayaNumber <= 9) {
            mash = 3;

        } else if (ayaNumber <= 99) {
            mash = 4;
        } else {
            mash = 5;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_changer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Draws a new aya in whichever mode the activity was opened in.
        if (id == R.id.action_changer) {
            if (this.position == -1) {
                setAya();
            } else {
                setAyaHizb();
            }
            return true;
        } else if (id == R.id.action_copier) {
            // Copies the aya shown, not the expected answer.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Aya", textView_Aya1.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.menu_copie_message_one, Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void Sawt(View v) {
        // Starts speech recognition in Arabic with request code 100, which onActivityResult
        // matches; the catch shows an error toast when no activity can handle the intent.
        Intent myIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        myIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        myIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar-AE");
        myIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.imageButton_record_label));
        try {
            startActivityForResult(myIntent, 100);
        } catch (Exception e) {
            Toast.makeText(this, R.string.imageButton_record_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100: {
                // Only a successful result with data fills the field, using the first entry of
                // EXTRA_RESULTS, the recognizer's top match.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    editText_Aya2.setText(text.get(0).toString());
                }
                break;
            }

        }
    }

    public void IDHAR(View view) {
        // Writes the full answer into the field and disables all four buttons; they come back only
        // when setAya or setAyaHizb runs from the menu.
        button_Sawt.setEnabled(false);
        editText_Aya2.setText(aya);
        button_Mossaada.setEnabled(false);
        button_Tashih.setEnabled(false);
        button_Idhar.setEnabled(false);

    }

    public void SORA(View view) {
        int SoraIndex;
        if (position == -1) {
            // Resource names look like "_009": dropping the underscore gives 9, which is index 8
            // into listSowar, a zero-based list. In this mode it names the sora of the shown aya,
            // the hizb's last resource.
            SoraIndex = Integer.parseInt(hizb[ra9m_Hizb].sowar_hizb.get(hizb[ra9m_Hizb].sowar_hizb.size() - 1).substring(1)) - 1;
        } else {
            // substring(1, 4) takes the three digits after the underscore of the resource that
            // setAyaHizb found for the shown aya.
            SoraIndex = Integer.parseInt(SoraHizbJozaa.substring(1, 4)) - 1;
        }

        Dialog newD = new Dialog(QuraanSowarAhzab.listSowar[SoraIndex], "ok");
        newD.show(getSupportFragmentManager(), "");
    }

    public void MOSSAADA(View view) {
        // Each press shows a longer prefix, using divisors 8, 6, 4 and 2, so a 120-character aya
        // gives 15, 20, 30 and 60 characters.
        editText_Aya2.setText(aya.substring(0, aya.length() / mossa3id));
        mossa3id = mossa3id - 2;
        // After the fourth hint the divisor is 0 and the button is disabled, so no press divides
        // by zero.
        if (mossa3id == 0) {
            button_Mossaada.setEnabled(false);
        }
    }

    public void TASHIH(View view) {
        // The comparison is exact after trimming: any character that differs inside the text
        // counts the answer as wrong.
        String ayaTestee = editText_Aya2.getText().toString().trim(), ayaAchecki = aya.substring(0, aya.length() - mash).trim();
        if (ayaTestee.equals(ayaAchecki)) {
            Dialog newD = new Dialog(getString(R.string.button_correct_message_true), "ok");
            newD.show(getSupportFragmentManager(), "");
            // A correct answer locks the buttons as IDHAR does, until the menu draws a new aya.
            button_Mossaada.setEnabled(false);
            button_Tashih.setEnabled(false);
            button_Idhar.setEnabled(false);
            button_Sawt.setEnabled(false);
        } else {
            Dialog newD = new Dialog(getString(R.string.button_correct_message_false), "ok");
            newD.show(getSupportFragmentManager(), "");
        }
    }

    public void setLocale(String lang) {
        // Applies lang to the default locale and to the base context's resources, then saves it
        // under "My Lang" in the "Settings" preferences so LoadLocal restores it next time.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My Lang", lang);
        editor.apply();
    }

    public void LoadLocal() {
        SharedPreferences prefs = getSharedPreferences("Settings", Activity.MODE_PRIVATE);
        // Falls back to "ar" when no language was saved.
        String language = prefs.getString("My Lang", "ar");
        setLocale(language);
    }
}
