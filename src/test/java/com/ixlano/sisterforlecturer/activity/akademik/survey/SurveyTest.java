/*
 * Fills in and submits a survey form whose questions are built as views inside one LinearLayout,
 * and checks that answers land in the store per question id. The form screen needs a location, so
 * @Before grants the permission, enables GPS and simulates a fix, and @After destroys the form's
 * controller. openSurveys and openForm lead from home to the first category's questions, and
 * finish presses Simpan and confirms. One test answers everything and sees the list mark the
 * survey finished; the other leaves two questions open and gets refused.
 */
package com.ixlano.sisterforlecturer.activity.akademik.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlano.sisterforlecturer.BackendTest;
import com.ixlano.sisterforlecturer.R;
import com.ixlano.sisterforlecturer.activity.akademik.Screens;
import com.ixlano.sisterforlecturer.main.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SurveyTest extends BackendTest {
    /**
     * Kept so that closeForm can destroy the screen after each test; it stays null when a test
     * never opens the form.
     */
    private ActivityController<DetailSurvey> form;

    @Before
    public void locationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The provider is enabled as well as the permission granted, so the screen finds an
        // enabled GPS and a fix.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-7.95);
        fix.setLongitude(112.61);
        shadowOf(locations).simulateLocation(fix);
    }

    /** The form's screen checks the location every second until it is destroyed. */
    @After
    public void closeForm() {
        if (form != null) {
            // pause, stop and destroy are called in lifecycle order, which ends the screen's
            // repeated location check.
            form.pause().stop().destroy();
        }
    }

    /** From the app's start to the survey list, then the form of its first category. */
    private RecyclerView openSurveys(MainActivity home) {
        Screens.more(home, 2);
        Survey survey = follow(home, Survey.class);
        RecyclerView list = survey.findViewById(R.id.rc_survey);
        await(() -> list.getAdapter() != null);
        return laidOut(list);
    }

    private LinearLayout openForm(RecyclerView surveys) {
        surveys.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Built through a controller so the test holds it and can tear it down afterwards.
        form = Robolectric.buildActivity(DetailSurvey.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LinearLayout questions = form.get().findViewById(R.id.linear);
        // The Simpan button appears only once the questions are built, so waiting for it marks the
        // form as ready.
        await(() -> Screens.withText(questions, "Simpan") != null);
        return questions;
    }

    private int answers(String idpertanyaan) {
        return server.store.where("akd_survei_jawaban", "idpertanyaan", idpertanyaan).size();
    }

    private void finish(LinearLayout questions) {
        // Simpan opens a confirmation, and its positive button finishes the survey.
        Screens.withText(questions, "Simpan").performClick();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void answeredAndFinishedSurveyShowsAsFinished() {
        MainActivity home = login(DOSEN, DOSEN_PASSWORD);
        RecyclerView surveys = openSurveys(home);
        // Row 1 is already finished before this test; row 0 becomes finished by the end of it.
        assertEquals("Status Pengisian \nSelesai", Screens.rowText(surveys, 1, R.id.tv_pengisian));
        LinearLayout questions = openForm(surveys);

        // Each click on an option text records an answer; two of these three options belong to one
        // question, since the await below expects two answers for 102.
        Screens.withText(questions, "Baik").performClick();
        Screens.withText(questions, "Legalisir").performClick();
        Screens.withText(questions, "Jadwal ujian").performClick();
        View essay = Screens.withText(questions, "3. Saran untuk perbaikan layanan akademik");
        // The essay's text field is the second child of the block that holds its label.
        LinearLayout block = (LinearLayout) essay.getParent();
        ((EditText) block.getChildAt(1)).setText("Antrian legalisir dipercepat");
        // The essay answer is saved by its own button inside that block, unlike the options, which
        // are recorded on click.
        Screens.withText(block, "Simpan Jawaban").performClick();
        // Answer counts per question id are one, two and one.
        await(() -> answers("101") == 1 && answers("102") == 2 && answers("103") == 1);

        finish(questions);
        await(() -> "Terima kasih, survei Layanan Akademik telah selesai diisi".equals(dialogMessage()));
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.get().isFinishing());

        // Reopening the list shows the first survey finished, with three answers counted.
        RecyclerView again = openSurveys(home);
        assertEquals("Status Pengisian \nSelesai", Screens.rowText(again, 0, R.id.tv_pengisian));
        assertEquals("Sudah Diisi 3", Screens.rowText(again, 0, R.id.tv_sudah_isi));
    }

    @Test
    public void finishingWithUnansweredQuestionsIsRefused() {
        LinearLayout questions = openForm(openSurveys(login(DOSEN, DOSEN_PASSWORD)));
        Screens.withText(questions, "Baik").performClick();
        await(() -> answers("101") == 1);
        finish(questions);
        // Only question 101 was answered, which leaves two of the three unanswered.
        await(() -> "Masih ada 2 pertanyaan yang belum dijawab".equals(dialogMessage()));
    }
}
