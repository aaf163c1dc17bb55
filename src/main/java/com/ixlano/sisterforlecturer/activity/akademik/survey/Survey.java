/*
 * Screen listing survey categories. It sets the activity_survey layout, removes the action bar
 * shadow and asks KategoriSurveyHandler to load the list. It loads again in onPostResume, so
 * coming back from DetailSurvey refreshes the counts and status. onPostResume also runs right
 * after the first onCreate, so opening the screen starts two loads.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

public class Survey extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        getSupportActionBar().setElevation(0);

        new KategoriSurveyHandler(this).getKategori();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        new KategoriSurveyHandler(this).getKategori();
    }
}
