/*
 * onCreate binds KehadiranView, then sets a KehadiranHandler's th_akademik_aktif from
 * SessionManager's getThnakademikaktif before calling getKehadiran, since the load runs with that
 * value. The action bar holds filter_show and filter_hide, and only one is visible at a time. Each
 * calls kehadiranView.view_show or view_hide and swaps which item is visible.
 */
package com.ixlano.sisterforlecturer.activity.perkuliahan.kehadiran;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.SessionManager;

public class Kehadiran extends AppCompatActivity {

    private KehadiranView kehadiranView;

    /**
     * item1 and item2 are assigned in onCreateOptionsMenu, which runs before any item can be
     * selected, so onOptionsItemSelected can use them.
     */
    private MenuItem item1, item2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehadiran);
        getSupportActionBar().setElevation(0f);

        kehadiranView = new KehadiranView(this);
        kehadiranView.bindKehadiran();

        KehadiranHandler kehadiranHandler = new KehadiranHandler(this);
        SessionManager sessionManager = new SessionManager(Kehadiran.this);
        kehadiranHandler.th_akademik_aktif = sessionManager.getThnakademikaktif();

        kehadiranHandler.getKehadiran();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_kehadiran, menu);
        item1 = menu.findItem(R.id.filter_show);
        item2 = menu.findItem(R.id.filter_hide);
        // The menu starts in the hidden state, which matches the visible filter_show item.
        kehadiranView.view_hide();
        item1.setVisible(true);
        item2.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter_hide:
                kehadiranView.view_hide();
                item1.setVisible(true);
                item2.setVisible(false);
                return true;

            case R.id.filter_show:
                kehadiranView.view_show();
                item1.setVisible(false);
                item2.setVisible(true);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
