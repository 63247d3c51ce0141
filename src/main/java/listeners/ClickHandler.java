/*
 * Click listener for the main activity's settings icon; the activity launches the system sound
 * settings screen, and the action code is not read.
 */
package listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.mivotro.Top100Ringtones.topringtones2020.MainActivity;

// The settings icon opens the system sound settings.
public final class ClickHandler implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public ClickHandler(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
    }
}
