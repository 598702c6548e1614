/*
 * Shows the exercises of one body part in a single-selection list fragment. The body part id comes
 * from saved state when present, otherwise from the launching intent. It is written back to saved
 * state so it survives recreation.
 */
package zev.bodybuilding_log.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import zev.bodybuilding_log.R;
import zev.bodybuilding_log.fragment.ExerciseRecycleViewFragment;

public class ExerciseListActivity extends AppCompatActivity {
    public static final String ARG_BODY_PART_ID = "zev.bodybuilding_log.activity.body_part_id";
    private static final String BODYPART_ID_PRESERVE_KEY = "body_part_id";

    private int bodyPartId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            bodyPartId = savedInstanceState.getInt(BODYPART_ID_PRESERVE_KEY);
        }

        // 0 means no saved value, so the id then comes from the ARG_BODY_PART_ID extra.
        if (bodyPartId == 0) {
            bodyPartId = getIntent().getExtras().getInt(ARG_BODY_PART_ID);
        }

        setContentView(R.layout.fragment_container);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        Bundle args = new Bundle();
        // The fragment argument keys are plain names, unlike the prefixed intent key.
        args.putInt("body_part_id", bodyPartId);
        args.putBoolean("multiselectable", false);
        ExerciseRecycleViewFragment exerciseListFragment = new ExerciseRecycleViewFragment();
        exerciseListFragment.setArguments(args);

        // After recreation the fragment manager restores the list, so it is added only once.
        if (savedInstanceState == null) {
            ft.add(R.id.fragment_container, exerciseListFragment);
        }
        // The commit runs on every creation; after recreation the transaction holds nothing.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(BODYPART_ID_PRESERVE_KEY, bodyPartId);
    }
}
