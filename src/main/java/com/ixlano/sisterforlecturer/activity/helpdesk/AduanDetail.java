package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;

/**
 * One ticket's thread, opened from the ticket list. The options menu rates the ticket as
 * satisfied or not.
 */
public class AduanDetail extends AppCompatActivity {
    private AduanDetailView aduanDetailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aduan_detail);

        aduanDetailView = new AduanDetailView(this);
        aduanDetailView.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_aduan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.aduan_puas) {
            aduanDetailView.setPuasAduan();
        } else if (item.getItemId() == R.id.aduan_tidak_puas) {
            aduanDetailView.setTidakPuasAduan();
        }
        return super.onOptionsItemSelected(item);
    }
}
