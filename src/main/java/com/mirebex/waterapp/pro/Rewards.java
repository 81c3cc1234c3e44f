/*
 * Full-screen activity that hosts RewardsFragment in container_list, coloured with the app's
 * background and text colours. Drink starts it with play_sound true when a day is completed, and
 * it then plays a congratulation sound after a 500 ms delay if sound is enabled and the ringer is
 * not silent. Both the close button and the back key start Home and finish this activity. A false
 * gobackhome extra makes the close button pass current=2. Saving instance state resets CurrentDay,
 * and each resume sets its reset flag.
 */
package com.mirebex.waterapp.pro;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mirebex.waterapp.pro.util.CurrentDay;

import java.util.Timer;
import java.util.TimerTask;

public class Rewards extends BaseActivity implements RewardsFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = prefs.getString("language", "en_EN");
        // The language is applied before setContentView, so the layout is inflated after the
        // locale change.
        Util.updateLanguage(this, lang);
        setContentView(R.layout.activity_rewards);

        findViewById(R.id.layout_reward).setBackgroundColor(Util.getBackgroundColor(this));
        ((TextView) findViewById(R.id.title_reward)).setTextColor(Util.getTextColor(this));

        RewardsFragment fragment = RewardsFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container_list, fragment, "RewardsFragment");
        ft.commit();

        final Boolean app_sound = prefs.getBoolean("app_sound", true);
        ImageButton button_close = (ImageButton) findViewById(R.id.button_close);
        button_close.setSoundEffectsEnabled(app_sound);
        // Defaults to true; only a false value adds "current" 2 to the Home intent, and the back
        // key never adds it.
        final Boolean gobackhome = this.getIntent().getBooleanExtra("gobackhome", true);

        button_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Home.class);
                if (!gobackhome) {
                    intent.putExtra("current", 2);
                }
                startActivityForResult(intent, 0);
                finish();

            }
        });
        final Boolean playSound = this.getIntent().getBooleanExtra("play_sound", false);

        final AudioManager myAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (playSound) {

            // Plays after 500 ms on the Timer's thread, which ends with this one task. The ringer
            // mode and the sound setting are checked when the sound plays, not when it is scheduled.
            final Timer timer = new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling inside run lets this single execution finish and ends the
                            // timer's thread afterwards.
                            timer.cancel();
                            int mod = myAudioManager.getRingerMode();
                            if (app_sound && mod != AudioManager.RINGER_MODE_SILENT) {
                                // Any player that is created releases itself on completion.
                                MediaPlayer mp = MediaPlayer.create(getBaseContext(), R.raw.congratulation);
                                if (mp != null) {
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        public void onCompletion(MediaPlayer mp) {
                                            if (mp != null) {
                                                mp.release();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    },
                    500
            );

        }
        getWindow().getDecorView().setBackgroundColor(Util.getBackgroundColor(this));


    }

    @Override
    public void onBackPressed() {
        // Always returns to Home without the "current" extra, unlike the close button.
        Intent intent = new Intent(this, Home.class);
        startActivityForResult(intent, 0);
        finish();
        return;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The shared CurrentDay is reset whenever this activity's state is saved.
        CurrentDay.resetCurrentDay();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets CurrentDay's reset flag on every resume.
        CurrentDay.setResetDay(true);

    }
}
