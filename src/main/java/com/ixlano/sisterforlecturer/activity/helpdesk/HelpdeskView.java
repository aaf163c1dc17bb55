/*
 * Wraps the helpdesk screen's views, looked up by id from the given activity. init wires both
 * buttons to mamak, which starts AduanBaru only for the create button. The getters query the
 * layout again on every call and store the result in their fields.
 */
package com.ixlano.sisterforlecturer.activity.helpdesk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.R;

public class HelpdeskView {
    private Button btn_aduanditutup;
    private RecyclerView recyclerView;

    private Button btn_buataduan;
    private Activity activity;
    private HelpdeskHandler helpdeskHandler;


    public HelpdeskView(Activity activity)
    {
        this.activity 			= activity;
        this.helpdeskHandler    = new HelpdeskHandler(activity);
    }

    public void init(){
        btn_buataduan   = this.activity.findViewById(R.id.btnBuatAduan);
        btn_aduanditutup= this.activity.findViewById(R.id.btnAduanTutup);

        btn_buataduan.setOnClickListener(view -> {
            mamak(view);
        });
        btn_aduanditutup.setOnClickListener(view -> {
            mamak(view);
        });
    }

    /**
     * Dispatches on the clicked view's id; a click on the toggle button passes through here
     * without effect.
     */
    private void mamak(View view){
        if (view.getId()==R.id.btnBuatAduan){
            activity.startActivity(new Intent(activity, AduanBaru.class));
        }
    }


    public Button getBtn_aduanditutup() {
        // Looks the button up again on each call, so it works even when init was never called.
        return this.btn_aduanditutup = this.activity.findViewById(R.id.btnAduanTutup);
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView = this.activity.findViewById(R.id.recycle_aduan);
    }
}
