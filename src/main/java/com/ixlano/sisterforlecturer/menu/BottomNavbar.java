/*
 * Wires the bottom navigation bar of three screens to each other, acting on the activity passed to
 * the constructor. Each setUp method looks up its own BottomNavigationView in that activity's
 * layout, so it must run after the layout has been set. It then registers a listener that starts
 * the target screen without a transition animation and marks the current screen's tab by menu
 * index. The jadwal and presensi bars finish the current activity when leaving it, while the home
 * bar keeps it below the new screen.
 */
package com.ixlano.sisterforlecturer.menu;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.main.Chat.Chat;
import com.ixlano.sisterforlecturer.main.home.MainActivity;
import com.ixlano.sisterforlecturer.main.presensi.Presensi;

public class BottomNavbar {
   private BottomNavigationView bottomNavbar_home, bottomNavbar_jadwal, bottomNavbar_presensi;
   private Activity activity;

    public BottomNavbar(Activity activity) {
        this.activity = activity;
    }

    public void setUp_bottomNavbarJawal(){
        bottomNavbar_jadwal = activity.findViewById(R.id.bottomNavbar_Jadwal);
        bottomNavbar_jadwal.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.nav_home:
                        // Home only closes this screen and starts nothing, so the user returns to
                        // whatever activity lies below it in the back stack.
                        activity.finish();
                        break;
                    case R.id.nav_presensi:
                        activity.finish();
                        Intent intent = new Intent(activity, Presensi.class);
                        // The extra code "1" is sent to Presensi only from this bar; the home bar
                        // opens Presensi without it.
                        intent.putExtra("code", "1");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(intent);
                        break;
                }
                // Returning false tells BottomNavigationView not to show the tapped item as
                // selected, so the tab checked at setup stays highlighted while the next screen
                // opens.
                return false;
            }
        });
        // Index 0 is the first menu item. The home bar checks index 1 and the presensi bar checks
        // index 2, so each bar's own tab must sit at that position in its menu.
        bottomNavbar_jadwal.getMenu().getItem(0).setChecked(true);
    }

    public void setUp_bottomNavbarHome(){
        bottomNavbar_home = activity.findViewById(R.id.bottomNavbar_home);
        bottomNavbar_home.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.nav_presensi:
                        // There is no finish here, so the home activity stays on the back stack
                        // beneath Presensi or Chat.
                        activity.startActivity(new Intent(activity, Presensi.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        Log.e("TAG", "Presensi has selected");
                        break;
                    case R.id.nav_chat:
                        activity.startActivity(new Intent(activity, Chat.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                        break;
                }
                return false;
            }
        });
        bottomNavbar_home.getMenu().getItem(1).setChecked(true);
    }

    public void setUp_bottomNavbarPresensi(){
        bottomNavbar_presensi = activity.findViewById(R.id.bottomNavbar_presensi);
        bottomNavbar_presensi.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()){
                case R.id.nav_home:
                    // Finishing first removes the presensi screen, so pressing back from the
                    // started screen does not return here.
                    activity.finish();
                    Intent i = new Intent(activity, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(i);
                    break;
                case R.id.nav_chat:
                    activity.finish();
                    Intent intent = new Intent(activity, Chat.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                    break;
            }
            return false;
        });

        // Index 2 marks the presensi tab as current, which matches the tab that the home bar opens
        // Presensi from.
        bottomNavbar_presensi.getMenu().getItem(2).setChecked(true);
    }

}
