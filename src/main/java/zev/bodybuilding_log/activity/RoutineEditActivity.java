/*
 * Screen for creating a routine or renaming one and setting its reuse-rest flag. onCreate reads
 * the routine id and the save-dynamic flag from the intent, and for a positive id loads that
 * routine into the form. saveRoutine is bound from the layout through its View parameter and
 * writes the form back. A new routine then leads to RoutineExerciseListActivity, optionally after
 * copying the exercises held in DynamicExerciseStorage into it and linking a training session.
 */
package zev.bodybuilding_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import zev.bodybuilding_log.DbOpenHelper;
import zev.bodybuilding_log.DynamicExerciseStorage;
import zev.bodybuilding_log.Exercise;
import zev.bodybuilding_log.R;
import zev.bodybuilding_log.Routine;
import zev.bodybuilding_log.RoutineExerciseEntity;
import zev.bodybuilding_log.TrainingSessionEntity;

public class RoutineEditActivity extends Activity{
    private boolean saveDynamic;
    private int routineId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routine_edit);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            // A missing id leaves 0, which both methods treat as creating a new routine rather
            // than editing one.
            routineId = bundle.getInt("zev.bodybuilding_log.activity.routine_id", 0);
            saveDynamic = bundle.getBoolean("zev.bodybuilding_log.activity.save_dynamic", false);
            if(routineId > 0){
                DbOpenHelper dbHelp = new DbOpenHelper(this);
                SQLiteDatabase db = dbHelp.getWritableDatabase();
                Routine routine = new Routine(routineId);
                routine.init(db);
                ((EditText) findViewById(R.id.name)).setText(routine.getName());
                ((CheckBox) findViewById(R.id.reuse_rest)).setChecked(routine.getReuseRest());
                db.close();
            }
        }
    }

    /**
     * Updates when routineId is positive and inserts otherwise. The activity finishes either way,
     * but only the insert path opens the exercise list for the routine.
     */
    public void saveRoutine(View view){
        DbOpenHelper dbHelp = new DbOpenHelper(this);
        SQLiteDatabase db = dbHelp.getWritableDatabase();
        EditText name = (EditText) findViewById(R.id.name);
        Routine routine = new Routine(routineId);
        routine.setName(name.getText().toString());
        routine.setReuseRest(((CheckBox)findViewById(R.id.reuse_rest)).isChecked());
        if(routineId > 0){
            routine.update(db);
        }else{
            routine.insert(db);
        }
        if(routineId == 0){
            Intent intent = new Intent(this, RoutineExerciseListActivity.class);
            // Each stored id becomes an exercise of the routine just inserted, so the insert above
            // must come first. Clearing the storage afterwards stops those ids from being copied
            // into a later routine.
            if(saveDynamic){
                DynamicExerciseStorage dynamicExerciseStorage = new DynamicExerciseStorage(this,
                        DynamicExerciseStorage.DYN_EXERCISE_IDS_KEY);
                for(Integer id: dynamicExerciseStorage.getAllIds()){
                    RoutineExerciseEntity routineExercise = new RoutineExerciseEntity();
                    routineExercise.setExercise(new Exercise(id));
                    routineExercise.insert(db, routine);
                }
                dynamicExerciseStorage.clear();
                Bundle bundle = this.getIntent().getExtras();
                int sessionId = bundle.getInt("zev.bodybuilding_log.activity.session_id", 0);
                // Given a session id, that session is repointed to the routine's id and saved.
                if(sessionId > 0){
                    TrainingSessionEntity.TrainingSessionStorage trainingSessionStorage =
                            new TrainingSessionEntity.TrainingSessionStorage(db);
                    TrainingSessionEntity session = trainingSessionStorage.find(sessionId);
                    session.setRoutineId( routine.getId() );
                    trainingSessionStorage.update(session);
                }
                intent.putExtra("zev.bodybuilding_log.activity.toast", String.format(getResources().getString(R.string.save_dynamic_success), routine.getName()));
            }

            // The id passed on is whatever the routine reports after its insert, so the next
            // screen opens that routine.
            intent.putExtra("zev.bodybuilding_log.activity.routine_id", routine.getId());
            startActivity(intent);
        }
        // The same database handle serves every write above and is closed just before the activity
        // ends.
        db.close();
        finish();
    }
}
