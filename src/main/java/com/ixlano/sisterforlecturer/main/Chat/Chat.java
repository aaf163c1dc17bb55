/*
 * Activity for the chat screen: on creation it requests a value through JumlahPengguna and shows
 * it in the action bar subtitle via its own jumlah callback. It also styles the search field,
 * wires the floating button to open SearchUser and sets up the bottom navigation bar. Each resume
 * asks a fresh RoomChatHandler to load room chats, and a restart recreates the whole activity. The
 * shared Network socket is disconnected on destroy or on memory trim, but only while it is
 * connected. The options menu opens the chat settings fragment.
 */
package com.ixlano.sisterforlecturer.main.Chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.BackgroundManager;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;
import com.ixlano.sisterforlecturer.config.network.Network;
import com.ixlano.sisterforlecturer.main.Chat.chat_setting.Setting_Chat;
import com.ixlano.sisterforlecturer.main.Chat.room.RoomChatHandler;
import com.ixlano.sisterforlecturer.main.Chat.search.SearchChatHandler;
import com.ixlano.sisterforlecturer.main.Chat.search.SearchUser;
import com.ixlano.sisterforlecturer.menu.BottomNavbar;

public class Chat extends AppCompatActivity implements Jumlah_Pengguna{

    //---Atribute---
    private EditText et_search;
    private SearchChatHandler searchChatHandler;
    private FloatingActionButton fab_search;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Must be assigned before the request below, because the jumlah callback writes the title
        // and subtitle to this field when the response arrives.
        actionBar = getSupportActionBar();
        JumlahPengguna jumlahPengguna = new JumlahPengguna(this);
        // The request is asynchronous; on success the method reference receives the "data" string,
        // so a value of "12" gives the subtitle "Total Pengguna Chat : 12".
        jumlahPengguna.getJumlah_pengguna(this::jumlah);

        //View Chat
        searchChatHandler = new SearchChatHandler(this);
        et_search = findViewById(R.id.et_search);
        // setBackground exists only from API 16, so on older devices the layout's own background
        // stays.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            et_search.setBackground(new BackgroundManager().rounded_FillBg(ColorManager.color_white_rgba,16));
        }

        fab_search = findViewById(R.id.fab_search);
        fab_search.setOnClickListener(view -> {
            Intent intent_search_user= new Intent(Chat.this, SearchUser.class);
            startActivity(intent_search_user);
        });

        BottomNavbar bottomNavbar = new BottomNavbar(this);
        bottomNavbar.setUp_bottomNavbarJawal();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A new handler is built here rather than reused, and its getDestroy runs before the
        // socket check below.
        RoomChatHandler roomChatHandler = new RoomChatHandler(this);
        roomChatHandler.getDestroy();
        if(Network.getSocket().connected()){
            Network.disconnect();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Any trim level drops the socket, not only the severe ones.
        if(Network.getSocket().connected()){
            Network.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RoomChatHandler roomChatHandler = new RoomChatHandler(this);
        roomChatHandler.getRoomchat();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from a stopped state rebuilds the activity, so onCreate runs again and the
        // subtitle value is fetched anew.
        this.recreate();
    }

    @Override
    public void jumlah(String jumlah_pengguna) {
        actionBar.setTitle("Chat");
        actionBar.setSubtitle("Total Pengguna Chat : "+jumlah_pengguna);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the settings item is handled here; every other item goes to the superclass.
        if(id == R.id.chat_setting){
            Setting_Chat.newInstance(getSupportFragmentManager());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
