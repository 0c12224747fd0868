/*
 * Runs a recall drill over one raw text resource whose lines are ayat: the screen shows one aya
 * and the user types or dictates the aya that follows it. onCreate picks the resource and starting
 * index from the launch extra, loads every line into ayat, then calls setAya. setAya shows the
 * current line, stores the following line in aya and computes mash. MOSSAADA reveals growing
 * prefixes of aya, TASHIH compares the answer with aya minus its trailing number, and SUIVANT,
 * ARRIERE and the go-to menu move ra9m_aya and call setAya again. LoadLocal runs before
 * setContentView so the layout is inflated in the saved language.
 */
package com.torvaria.quraanrevise;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class Revision_Sora_Serie1 extends AppCompatActivity {
    TextView textView_Aya1;
    EditText editText_Aya2;
    Button button_Mossaada, button_Suivant, button_Tashih, button_Arriere;
    ImageButton button_Sawt;
    /**
     * All lines of the loaded resource in order; index i is offered as number i + 1 in the go-to
     * spinner.
     */
    ArrayList<String> ayat = new ArrayList<String>();
    /**
     * Zero-based index of the aya on screen; the expected answer is the line at ra9m_aya + 1.
     */
    int ra9m_aya = 0;
    /**
     * Line after the current one, read by TASHIH and MOSSAADA; setAya leaves it unchanged when the
     * last line is shown.
     */
    String aya;
    /**
     * Starts as "_" so the sora branch can append a three-digit number.
     */
    String SoraHizbJozaa = "_";
    int mash = 0;
    /**
     * Hint divisor, stepping 8, 6, 4, 2 and reset to 8 by setAya.
     */
    int mossa3id = 8;
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadLocal();
        setContentView(R.layout.activity_revision__sora__serie1);
        getSupportActionBar().setTitle(getString(R.string.Sora_type1));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        textView_Aya1 = findViewById(R.id.textView_Aya1);
        editText_Aya2 = findViewById(R.id.editText_Aya2);
        button_Mossaada = findViewById(R.id.button_mosaada);
        button_Suivant = findViewById(R.id.button_suivant);
        button_Tashih = findViewById(R.id.button_tashih);
        button_Arriere = findViewById(R.id.button_arriere);
        button_Sawt = findViewById(R.id.imageButton_record);
        textView_Aya1.setMovementMethod(new ScrollingMovementMethod());


        Intent intent = getIntent();

        // Either a resource name followed by an aya number, or a sora position
        if (intent.getStringExtra("Sora_Serie1").contains("_")) {
            // The first four characters name the resource and the rest is a one-based aya number,
            // so a tail of 7 starts at index 6.
            ra9m_aya = Integer.parseInt(intent.getStringExtra("Sora_Serie1").substring(4)) - 1;
            SoraHizbJozaa = intent.getStringExtra("Sora_Serie1").substring(0, 4);
        } else {

            position = Integer.parseInt(intent.getStringExtra("Sora_Serie1"));
            // Zero-pads the one-based sora number to three digits, so position 4 gives "_005" and
            // position 113 gives "_114".
            switch (String.valueOf(position + 1).length()) {
                case 3:
                    SoraHizbJozaa += String.valueOf(position + 1);
                    break;
                case 2:
                    SoraHizbJozaa += "0" + String.valueOf(position + 1);
                    break;
                case 1:
                    SoraHizbJozaa += "00" + String.valueOf(position + 1);
                    break;
            }

        }
        try {
            int resId = getResources().getIdentifier(SoraHizbJozaa, "raw", getPackageName());
            InputStream inputStream = getResources().openRawResource(resId);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = reader.readLine()) != null) {
                ayat.add(line);
            }

            inputStream.close();
            setAya();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Re-enables every control, since a correct answer, used-up hints or a list end may have
     * disabled some for the previous aya.
     */
    public void setAya() {
        button_Mossaada.setEnabled(true);
        editText_Aya2.setText("");
        editText_Aya2.setEnabled(true);
        button_Arriere.setEnabled(true);
        button_Suivant.setEnabled(true);
        button_Sawt.setEnabled(true);
        button_Tashih.setEnabled(true);
        mossa3id = 8;
        textView_Aya1.setText(ayat.get(ra9m_aya));
        textView_Aya1.setMovementMethod(new ScrollingMovementMethod());
        textView_Aya1.setScrollY(0);
        // Number of trailing characters of the next aya ignored when checking the answer: the
        // next aya's number ra9m_aya + 2 has one digit below index 8, two below index 98
        if (ra9m_aya < 8)
            mash = 3;
        else if (ra9m_aya < 98)
            mash = 4;
        else
            mash = 5;
        // The last line has no following aya, so the answer box gets a fixed closing text and
        // check, hint and voice are disabled; aya keeps its old value, but nothing that reads it
        // can be pressed.
        if (ra9m_aya < ayat.size() - 1)
            aya = ayat.get(ra9m_aya + 1);
        else {
            editText_Aya2.setText("صدق الله العظيم");
            editText_Aya2.setEnabled(false);
            button_Tashih.setEnabled(false);
            button_Mossaada.setEnabled(false);
            button_Sawt.setEnabled(false);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ecouter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_aller:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View mView = getLayoutInflater().inflate(R.layout.model_spinner_aller, null);

                builder.setTitle(R.string.menu_go);
                final Spinner mSpinner = mView.findViewById(R.id.spinner_Aller);
                String[] re7liSpinnerAller = new String[ayat.size()];
                for (int i = 0; i < ayat.size(); i++) {
                    re7liSpinnerAller[i] = String.valueOf(i + 1);
                }
                ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, re7liSpinnerAller);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                mSpinner.setAdapter(spinnerAdapter);

                builder.setPositiveButton(R.string.menu_go_pos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Spinner values are one-based, so subtracting 1 gives the index setAya
                        // expects.
                        ra9m_aya = Integer.parseInt(mSpinner.getSelectedItem().toString()) - 1;
                        setAya();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.menu_go_neg, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.setView(mView);
                AlertDialog dialog = builder.create();
                dialog.show();

                return true;
            case R.id.action_copier: {
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Aya", textView_Aya1.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, R.string.menu_copie_message_one, Toast.LENGTH_SHORT).show();

                return true;

            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Starts free-form Arabic speech recognition under request code 100, which onActivityResult
     * matches; if the intent cannot be launched, the exception is caught and a toast is shown.
     */
    public void Sawt(View view) {
        Intent intent_sawt = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent_sawt.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent_sawt.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar-AE");
        intent_sawt.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.imageButton_record_label));
        try {
            startActivityForResult(intent_sawt, 100);
        } catch (Exception e) {
            Toast.makeText(this, R.string.imageButton_record_error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 100 is used, and only its first candidate, which
        // replaces anything already typed.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {

            ArrayList<String> arr = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            editText_Aya2.setText(arr.get(0).toString());
        }
    }

    /**
     * At the last aya the button disables itself instead of moving; setAya turns it back on after
     * any other move.
     */
    public void SUIVANT(View view) {

        if (ra9m_aya < ayat.size() - 1) {
            ra9m_aya++;
            setAya();
        } else {
            Toast.makeText(this, R.string.button_next_message, Toast.LENGTH_SHORT).show();
            button_Suivant.setEnabled(false);
        }
    }

    public void ARRIERE(View view) {
        if (ra9m_aya > 0) {
            ra9m_aya--;
            setAya();

        } else {
            Toast.makeText(this, R.string.button_prev_message, Toast.LENGTH_SHORT).show();
            button_Arriere.setEnabled(false);
        }
    }

    /**
     * Each press shows a longer prefix of the expected aya: for a 120-character aya the four
     * presses show 15, 20, 30 and 60 characters. The fourth press brings mossa3id to 0 and
     * disables the button, so the division never uses 0.
     */
    public void MOSSAADA(View view) {
        editText_Aya2.setText(aya.substring(0, aya.length() / mossa3id));
        mossa3id -= 2;
        if (mossa3id == 0)
            button_Mossaada.setEnabled(false);
    }

    public void TASHIH(View view) {

        // The expected text is the next aya with its last mash characters cut, so the answer need
        // not include the aya number; at index 8, mash is 4, the length of a trailing "(10)". On
        // success the answer controls stay disabled until setAya runs again, while next and back
        // stay usable.
        if (editText_Aya2.getText().toString().trim().equals(aya.substring(0, aya.length() - mash).trim())) {
            Dialog myDialog = new Dialog(getString(R.string.button_correct_message_true), "ok");
            myDialog.show(getSupportFragmentManager(), "");
            button_Mossaada.setEnabled(false);
            button_Tashih.setEnabled(false);
            button_Sawt.setEnabled(false);
        } else {
            Dialog myDialog = new Dialog(getString(R.string.button_correct_message_false), "ok");
            myDialog.show(getSupportFragmentManager(), "");
        }

    }

    /**
     * Sets the process default locale and this context's resource configuration, then saves the
     * code under "My Lang" in the "Settings" preferences.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My Lang", lang);
        editor.apply();

    }

    /**
     * Reapplies the saved language, Arabic when none is stored; setLocale also writes the same
     * value back.
     */
    public void LoadLocal() {
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        String lang = prefs.getString("My Lang", "ar");
        setLocale(lang);
    }


}
