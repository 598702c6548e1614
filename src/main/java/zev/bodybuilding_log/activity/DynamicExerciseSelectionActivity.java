/*
 * Runs a loop of body-part selections, then passes the chosen exercise either back to its caller
 * or on to ExerciseActivity. The body-part screen is launched again after each RESULT_OK, while a
 * positive result code carries an exercise id; any other code ends the activity.
 */
package zev.bodybuilding_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DynamicExerciseSelectionActivity extends Activity {
    private static final int SELECT_EXERCISE_REQUEST_CODE = 1;

    private void _launchBodyPartSelection() {
        Intent intent = new Intent(this, BodyPartSelectionActivity.class);
        intent.putExtra("zev.bodybuilding_log.activity.show_finish_training", true);
        intent.putExtra("zev.bodybuilding_log.activity.multiselectable", false);
        startActivityForResult(intent, SELECT_EXERCISE_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance skips the launch, so recreation does not open a second selection
        // screen.
        if (savedInstanceState == null) {
            _launchBodyPartSelection();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is -1 in Android, so it never collides with a positive exercise id.
        if (resultCode == RESULT_OK) {
            _launchBodyPartSelection();
        } else if (resultCode > 0) {
            // A positive result code is the selected exercise id.
            if (getCallingActivity() != null) {
                // When started for a result, the id is handed back as this activity's own result
                // code.
                setResult(resultCode);
            } else {
                Intent intent = new Intent(this, ExerciseActivity.class);
                intent.putExtra("zev.bodybuilding_log.activity.exercise_id", resultCode);
                startActivity(intent);
            }
            this.finish();
        } else {
            this.finish();
        }
    }
}
