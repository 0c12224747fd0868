/*
 * Searches every sora's raw text for lines containing the typed query and lists the matches.
 * Search builds the "_NNN" resource name for each entry of QuraanSowarAhzab.listSowar and reads
 * that file line by line with a one-based counter, keeping each hit as a ResultSearch. It then
 * shows the hit count and binds the list to MyAdapter. Tapping a row opens Revision_Sora_Serie1
 * with the resource name joined to the line number.
 */
package com.torvaria.quraanrevise;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class Search_Aya extends AppCompatActivity {

    /**
     * The click listener reads this same list, so its positions match the adapter's rows.
     */
    ArrayList<ResultSearch> listResult;
    ListView listViewResult;
    EditText editTextSearch;
    TextView numberResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LoadLocal();
        setContentView(R.layout.activity_search__aya);

        getSupportActionBar().setTitle(getString(R.string.nav_item_search));

        editTextSearch = findViewById(R.id.editText_Search);

        numberResult = findViewById(R.id.textView_numberResult);
        listViewResult = findViewById(R.id.listView_ResultSearch);
        listViewResult.setOnItemClickListener(itemClickListener);
    }


    public void Search(View view){
        // A new list per search, so earlier results never carry over.
        listResult = new ArrayList<ResultSearch>();

        // Reads one file per sora name, so "_001" to "_114" must all exist.
        for (int i=0; i<QuraanSowarAhzab.listSowar.length; i++){
            String nomSora = QuraanSowarAhzab.listSowar[i];
            String SoraHizbJozaa = "_";
            // Raw resource name: "_" followed by the sora number padded to three digits
            switch (String.valueOf(i + 1).length()){
                case 1:
                    SoraHizbJozaa +="00"+ String.valueOf(i + 1);
                    break;
                case 2:
                    SoraHizbJozaa +="0"+ String.valueOf(i + 1);
                    break;
                case 3:
                    SoraHizbJozaa +=String.valueOf(i + 1);
                    break;
            }

            try {
                int rawId = getResources().getIdentifier (SoraHizbJozaa, "raw",getPackageName()) ;
                InputStream inputStream = getResources().openRawResource(rawId);

                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String ligne;
                // Counts every line read, matched or not, so numAya is the one-based line position
                // in the file.
                int numAya = 1;
                while ((ligne = br.readLine()) != null) {
                    // Plain case-sensitive substring match; an empty query matches every line of
                    // every file.
                    if (ligne.contains(editTextSearch.getText().toString())){
                        listResult.add(new ResultSearch(nomSora, ligne, SoraHizbJozaa, numAya));
                    }
                    numAya++;
                }
                inputStream.close();

            } catch (IOException e) {
                // An I/O error in one file is printed and the loop moves on, keeping the hits
                // already found.
                e.printStackTrace();
            }
        }

        // The count is appended after the localized label, separated by a space.
        numberResult.setText(getString(R.string.textView_numberResult)+" "+String.valueOf(listResult.size()));
        MyAdapter myAdapter =  new MyAdapter(this, listResult);
        listViewResult.setAdapter(myAdapter);

    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intentSora = new Intent(getApplicationContext(), Revision_Sora_Serie1.class);
            intentSora.putExtra("Sora_Serie1", String.valueOf(listResult.get(position).getFichierAndAya()));
            startActivity(intentSora);
        }
    };

    /**
     * One match: sora display name, matching line text, resource name and one-based line number.
     */
    class ResultSearch {
        String nomSora, aya, fichierSora;
        int numAya;
        public ResultSearch(String nomSoraV, String ayaV, String fichierSoraV, int numAyaV){
            this.nomSora = nomSoraV;
            this.aya = ayaV;
            this.numAya = numAyaV;
            this.fichierSora = fichierSoraV;
        }
        public String getNomSora() {
            return nomSora;
        }

        public String getFichierAndAya() {
            return fichierSora+String.valueOf(numAya);
        }

        public String getAya() {
            return aya;
        }
    }

    /**
     * Shows each ResultSearch as the sora name, then ": ", then the matching line.
     */
    class MyAdapter extends ArrayAdapter<ResultSearch> {
        Context context;
        ArrayList<ResultSearch> result;

        MyAdapter(Context c, ArrayList<ResultSearch> listResult){
            super(c, R.layout.model_listview_search, listResult);
            this.context = c;
            this.result = listResult;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passes false so the row is not attached here; ListView adds the returned row itself.
            View row = layoutInflater.inflate(R.layout.model_listview_search, parent, false);

            TextView nomSora = row.findViewById(R.id.textView_model_search_sora);
            TextView aya = row.findViewById(R.id.textView_model_search_aya);
            nomSora.setText(result.get(position).getNomSora()+": ");
            aya.setText(result.get(position).getAya());
            return row;
        }
    }

    /**
     * Updates the default locale and base resources, then stores lang under "My Lang" in the
     * private "Settings" preferences.
     */
    public void setLocale(String lang){
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration
                (configuration, getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("My Lang",lang);
        editor.apply();
    }

    /**
     * Runs before setContentView in onCreate so the layout uses the saved language, "ar" by
     * default.
     */
    public void LoadLocal(){
        SharedPreferences prefs = getSharedPreferences("Settings",Context.MODE_PRIVATE);
        String language  = prefs.getString("My Lang","ar");
        setLocale(language);
    }

}
