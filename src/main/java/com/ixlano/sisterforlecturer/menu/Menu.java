/*
 * Builds the fixed menu lists the app shows: the main home grid, the extra items opened from the
 * More tile, the settings list and the chat settings list. Every getter creates a new ArrayList on
 * each call and stores it in a field before returning it. Callers therefore get their own list,
 * and the field holds only the list built last.
 */
package com.ixlano.sisterforlecturer.menu;

import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.config.manager.ColorManager;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    private List<MenuModel> menu_home;
    private List<MenuMoreModel> more_menu;
    private List<SettingModel> setting_menu;

    /**
     * The first argument is the id that MenuAdapter switches on, not the list index. Id 9 (More)
     * opens BottomSheetMenu and id 7, labelled UC3, opens HelpDesk, so changing an id here changes
     * where its tile leads.
     */
    public List<MenuModel> getListMenu_Utama(){
        menu_home = new ArrayList<>();
        menu_home.add(new MenuModel(1,"Jadwal", R.drawable.jadwal));
        menu_home.add(new MenuModel(2, "Kehadiran", R.drawable.kehadiran));
        menu_home.add(new MenuModel(3, "Entri Nilai", R.drawable.entry_nilai));
        menu_home.add(new MenuModel(4, "Ganti Jadwal", R.drawable.ganti_jadwal));
        menu_home.add(new MenuModel(5, "Perwalian", R.drawable.ic_perwaliannew));
        menu_home.add(new MenuModel(6, "Bimbingan", R.drawable.bimbingan));
        menu_home.add(new MenuModel(7, "UC3", R.drawable.ic_uc3_menu));

        menu_home.add(new MenuModel(8, "Monitoring", R.drawable.ic_monitoring));

        menu_home.add(new MenuModel(9, "More", R.drawable.more));

        return menu_home;
    }

    /**
     * MoreMenuAdapter maps ids 1 to 5 to LogBook, Kuota, Survey, UPZ and ESignature. The fourth
     * argument becomes the tile's background fill color.
     */
    public List<MenuMoreModel> getMore_menu() {
        more_menu = new ArrayList<>();
        more_menu.add(new MenuMoreModel(1,"LogBook", R.drawable.ic_logbookk, ColorManager.color_orangerodok));
        more_menu.add(new MenuMoreModel(2,"Cek Kuota", R.drawable.cek_kuota, ColorManager.color_purple_rgba));
        more_menu.add(new MenuMoreModel(3,"Survey", R.drawable.ic_survey, ColorManager.color_survey_rgb));
        more_menu.add(new MenuMoreModel(4,"UPZ", R.drawable.ic_upz, ColorManager.color_yellowsip));
        more_menu.add(new MenuMoreModel(5,"E-Signature", R.drawable.ic_signature, ColorManager.color_cyan));

        return more_menu;
    }

    public List<SettingModel> getSetting_menu() {

        setting_menu = new ArrayList<>();

        // Entries built with a leading 0 and only a title alternate with entries built with a
        // leading 1, an id, a label and an icon. The ids run from 1 to 5 across both groups rather
        // than starting again in each.
        setting_menu.add(new SettingModel(0,"Ketentuan & Kebijakan"));
            setting_menu.add(new SettingModel(1, 1, "Ketentuan Layanan", R.drawable.layanan));
            setting_menu.add(new SettingModel(1, 2, "Kebijakan Privasi", R.drawable.privacy_policy));
        setting_menu.add(new SettingModel(0,"Akun"));
            setting_menu.add(new SettingModel(1, 3, "Telegram", R.drawable.telegram));
            setting_menu.add(new SettingModel(1, 4, "Ganti Password", R.drawable.ganti_password));
            setting_menu.add(new SettingModel(1, 5, "Logout", R.drawable.logout));

        return setting_menu;
    }

    /**
     * Reuses the setting_menu field, so this call replaces whatever list getSetting_menu last
     * stored there. The lists already returned to callers stay separate.
     */
    public List<SettingModel> getSetting_chat(){
        setting_menu = new ArrayList<>();

        setting_menu.add(new SettingModel(1, "Lingkup Chat", "Batasi obrolan dengan Teman Anda",R.drawable.ic_chat_ruang_lingkup));
        setting_menu.add(new SettingModel(2, "Kontak Diblokir", "Daftar kontak yang Anda Blokir", R.drawable.ic_block_user));

        return setting_menu;
    }
}
