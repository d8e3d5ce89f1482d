/*
 * Walks the user through a four-step intro, each step showing a title, a description and a looping
 * video clip behind them. The stepCode field holds the current step. onCreate shows step 1, each
 * tap on the next button advances it and swaps the texts and clip, and onResume reloads the clip
 * of the current step. A fifth tap records in shared preferences that the intro was shown, opens
 * the camera screen and finishes this activity, with a non-cancelable loading dialog up until
 * onDestroy dismisses it.
 */
package com.elberio.angler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class VideoIntroActivity extends AppCompatActivity {

    @BindView(R.id.videoBackground)
    VideoView videoView;

    @BindView(R.id.step_title)
    TextView stepTitle;

    @BindView(R.id.step_description)
    TextView stepDescription;

    /**
     * Current step, 1 to 4 while the intro plays; 5 means the camera screen has been started. It
     * is not saved in the instance state, so a recreated activity starts again at step 1.
     */
    int stepCode = 1;

    ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_intro);

        // Binding has to come before the setVideo and setText calls below, because they use the
        // bound views.
        ButterKnife.bind(this);

        // Created here rather than in showLoading, so onDestroy has a dialog to dismiss even when
        // the intro is left before step 5.
        loading = new ProgressDialog(this);

        setVideo("intro1");
        stepTitle.setText(getResources().getString(R.string.step_title1));
        stepDescription.setText(getResources().getString(R.string.step_description1));

        final Button buttonNext = findViewById(R.id.button_next);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Incremented before the switch, so the first tap moves from step 1 to 2; a tap
                // that takes it past 5 matches no case and does nothing.
                stepCode++;
                switch (stepCode){
                    case 2: stepTitle.setText(getResources().getString(R.string.step_title2));
                        stepDescription.setText(getResources().getString(R.string.step_description2));
                        setVideo("intro"+stepCode);
                        break;
                    case 3: stepTitle.setText(getResources().getString(R.string.step_title3));
                        stepDescription.setText(getResources().getString(R.string.step_description3));
                        setVideo("intro"+stepCode);
                        break;
                    case 4: stepTitle.setText(getResources().getString(R.string.step_title4));
                        stepDescription.setText(getResources().getString(R.string.step_description4));
                        setVideo("intro"+stepCode);
                        break;
                    case 5:
                        showLoading();
                        // The flag is written with apply, which saves asynchronously, before the
                        // camera screen is started.
                        SharedPreferences sharedpreferences = getSharedPreferences("AnglerPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putBoolean("INTRO_SHOWED", true);
                        editor.apply();
                        Intent cameraActivityIntent = new Intent(VideoIntroActivity.this, CameraActivity.class);
                        startActivity(cameraActivityIntent);
                        finish();
                        break;
                    }
            }
        });
    }

    public boolean isPermissionGranted(Context c, String permissionName) {
        return ContextCompat.checkSelfPermission(c, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so step 1's clip is set twice on first start.
        // Steps 1 to 4 each load "intro" plus the step number, e.g. "intro3" for step 3, and step
        // 5 or higher loads nothing.
        switch (stepCode){
            case 1:
                setVideo("intro"+stepCode);
                break;
            case 2:
                setVideo("intro"+stepCode);
                break;
            case 3:
                setVideo("intro"+stepCode);
                break;
            case 4:
                setVideo("intro"+stepCode);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        loading.dismiss();
        super.onDestroy();
    }

    /**
     * Builds an android.resource URI for the raw clip of that name under the com.elberio.angler
     * package and starts playback. The prepared listener turns on looping, so the clip repeats
     * until the next setVideo replaces it.
     */
    private void setVideo(String videoName){
        String videoPath = "android.resource://com.elberio.angler/raw/"+videoName;
        Uri videoUri= Uri.parse(videoPath);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();
    }

    /**
     * The dialog cannot be cancelled, so it stays up while the switch to the camera screen
     * happens, until the intro is destroyed.
     */
    private void showLoading(){
        loading.setMessage(getString(R.string.loading));
        loading.setCancelable(false);
        loading.show();
    }
}
