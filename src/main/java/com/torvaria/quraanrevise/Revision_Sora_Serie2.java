/*
 * Runs an ordering drill over one sora's raw text, one aya per line. setAya shows the aya at
 * ra9m_aya in the top list and up to four of the ayat after it, shuffled, in the choice list, and
 * the user must tap them in their real order. ordre holds which following aya is expected next,
 * and each correct tap moves that aya from the choices into ayatParOrdre. SUIVANT and ARRIERE
 * shift the block by five, one shown aya plus four choices, and the go-to menu can start a block
 * at any aya.
 */
package com.torvaria.quraanrevise;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Revision_Sora_Serie2 extends AppCompatActivity {
    ListView listView_4ayat, listView_Aya1;
    Button button_Suivant, button_Arriere;
    ArrayList<String> ayat = new ArrayList<String>();
    /**
     * Current aya followed by each aya the user has put in order so far, numbers kept; backs the
     * top list and the copy action.
     */
    ArrayList<String> ayatParOrdre = new ArrayList<String>();
    /**
     * Choice texts with everything from "(" removed; backs the lower list and shrinks as choices
     * are answered.
     */
    ArrayList<String> list4Ayat = new ArrayList<String>();
    /**
     * ordre is the offset from ra9m_aya of the aya expected next, starting at 1 for each block.
     */
    int ra9m_aya = 0, ordre = 0;
    MyAdapter adapter, adapter2;
    String SoraHizbJozaa = "_";

    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadLocal();
        setContentView(R.layout.activity_revision__sora__serie2);
        getSupportActionBar().setTitle(getString(R.string.Sora_type2));
        listView_4ayat = findViewById(R.id.listView_ayat4);
        listView_Aya1 = findViewById(R.id.listView_Aya1);
        button_Suivant = findViewById(R.id.button_suivant);
        button_Arriere = findViewById(R.id.button_arriere);

        Intent intent = getIntent();
        // This screen only takes a sora position, padded into "_" plus three digits, e.g. position
        // 4 gives "_005".
        position = Integer.parseInt(intent.getStringExtra("Sora_Serie2"));
        ayat.clear();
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
     * An index pushed out of range by a ±5 step is undone, and a toast is shown. The lists are
     * cleared only for a new block, so at the ends the rows on screen are left as they were.
     */
    public void setAya() {

        if (ra9m_aya >= ayat.size()) {
            ra9m_aya -= 5;
            Toast.makeText(this, R.string.button_next_message, Toast.LENGTH_SHORT).show();
        } else if (ra9m_aya < 0) {
            ra9m_aya += 5;
            Toast.makeText(this, R.string.button_prev_message, Toast.LENGTH_SHORT).show();
        } else {
            ayatParOrdre.clear();
            list4Ayat.clear();
            button_Arriere.setEnabled(true);
            button_Suivant.setEnabled(true);
            int countAyat = 4;
            // Near the end there are fewer choices: with 10 ayat at index 7 only indexes 8 and 9
            // remain, so countAyat is 2, and the last aya gets none.
            if (ayat.size() - 1 - ra9m_aya < 5) {
                countAyat = ayat.size() - 1 - ra9m_aya;
            }
            // Up to four following ayat, without their number in parentheses
            for (int i = 0; i < countAyat; i++) {
                // Each line must contain "(", since its index is used as the end of the substring.
                int k = ayat.get(ra9m_aya + i + 1).indexOf("(");
                list4Ayat.add(ayat.get(ra9m_aya + i + 1).substring(0, k));
                if (i == 3)
                    break;
            }
            // Shuffle the choices
            for (int i = 0; i < list4Ayat.size(); i++) {
                // Fisher–Yates from the back: each pass swaps slot size-1-i with a random slot
                // from 0 to size-1-i, so every order is equally likely.
                int pos = new Random().nextInt(list4Ayat.size() - i);
                String tMP = list4Ayat.get(list4Ayat.size() - 1 - i);
                list4Ayat.set(list4Ayat.size() - 1 - i, list4Ayat.get(pos));
                list4Ayat.set(pos, tMP);
            }
            // ordre restarts at 1, so the first correct tap must be the aya right after the one
            // shown.
            ayatParOrdre.add(ayat.get(ra9m_aya));
            ordre = 1;
            // Fresh adapters per block; the click listener later edits the same lists these
            // adapters hold and then calls notifyDataSetChanged.
            adapter2 = new MyAdapter(this, ayatParOrdre);
            listView_Aya1.setAdapter(adapter2);

            adapter = new MyAdapter(this, list4Ayat);
            listView_4ayat.setAdapter(adapter);
            listView_4ayat.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * E.g. with 7 ayat at index 3, SUIVANT gives 8, which setAya moves back to 3 after a toast.
     */
    public void SUIVANT(View view) {
        ra9m_aya += 5;
        setAya();
    }

    public void ARRIERE(View view) {
        ra9m_aya -= 5;
        setAya();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The tapped text is compared with the expected aya cut before its "("; position
            // indexes the current, shrinking choice list, so removing it keeps rows and texts
            // aligned. After the last correct tap the list is empty, so ordre grows no further.
            if (parent.getItemAtPosition(position).toString().equals(ayat.get(ra9m_aya + ordre).substring(0, ayat.get(ra9m_aya + ordre).indexOf("(")))) {
                Dialog myDialog = new Dialog(getString(R.string.button_correct_message_true), "ok");
                myDialog.show(getSupportFragmentManager(), "");
                ayatParOrdre.add(ayat.get(ra9m_aya + ordre));
                adapter2.notifyDataSetChanged();
                // The full numbered aya was appended above, so the top list gains it while the
                // bare choice disappears.
                list4Ayat.remove(position);
                adapter.notifyDataSetChanged();
                ordre++;
            } else {
                Dialog myDialog = new Dialog(getString(R.string.button_correct_message_false), "ok");
                myDialog.show(getSupportFragmentManager(), "");
            }

        }
    };

    /**
     * Shows each string of the given list in a model_list_ayat4 row, holding the same list object
     * the activity edits.
     */
    class MyAdapter extends ArrayAdapter<String> {
        Context context;
        ArrayList<String> ayat4;

        MyAdapter(Context c, ArrayList<String> str) {
            super(c, R.layout.model_list_ayat4, str);
            this.context = c;
            this.ayat4 = str;

        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each row
            // just shows ayat4.get(position).
            LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("ViewHolder") View view = layoutInflater.inflate(R.layout.model_list_ayat4, parent, false);

            TextView ayat1 = view.findViewById(R.id.model_list_textView_ayat4);
            ayat1.setText(ayat4.get(position));
            return view;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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

            // The chosen number minus 1 becomes the block start, and later moves step by five from
            // there.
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
            // Copies the current aya and each aya ordered so far, each followed by a space.
            case R.id.action_copier:
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
                String tmp = "";
                for (int i = 0; i < ayatParOrdre.size(); i++) {
                    tmp += ayatParOrdre.get(i) + " ";
                }
                ClipData clip = ClipData.newPlainText("Aya", tmp);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, R.string.menu_copie_message_many, Toast.LENGTH_SHORT).show();
                return true;
        }

        return super.onOptionsItemSelected(item);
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
