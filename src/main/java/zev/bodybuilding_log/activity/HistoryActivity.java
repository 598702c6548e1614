/*
 * Shows one past training session. A summary of start time, duration, total weight and weight per
 * minute comes first, then every logged set grouped by exercise as HTML text. onResume rereads
 * everything from the database on each resume, so changes made in the edit screen appear on
 * return; it opens its own connection and closes it at the end. The session loaded there is kept
 * in a field that the menu handlers use to delete it or open it for editing.
 */
package zev.bodybuilding_log.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import zev.bodybuilding_log.DbOpenHelper;
import zev.bodybuilding_log.Exercise;
import zev.bodybuilding_log.ExerciseSetCursorBuilder;
import zev.bodybuilding_log.LoggedSet;
import zev.bodybuilding_log.R;
import zev.bodybuilding_log.Routine;
import zev.bodybuilding_log.TrainingSessionEntity;

public class HistoryActivity extends AppCompatActivity {
    TrainingSessionEntity session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SQLiteDatabase db = (new DbOpenHelper(this)).getWritableDatabase();
        TrainingSessionEntity.TrainingSessionStorage storage = new TrainingSessionEntity.TrainingSessionStorage(db);

        // A missing extra gives id 0, which is passed as is to find.
        int sessionId = getIntent().getIntExtra("zev.bodybuilding_log.train_sess_id", 0);
        session = storage.find(sessionId);
        displaySummary(session, db);

        Routine routine;
        String routineName = "";
        // The routine name stays empty when the session's routine id is not above 0 or the routine
        // has no name.
        if (session.getRoutineId() > 0) {
            routine = new Routine(session.getRoutineId());
            routine.init(db);
            if (routine.getName() != null) {
                routineName = routine.getName();
            }
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Start timestamps are in seconds, hence the multiplication by 1000 for Date's
        // milliseconds.
        setTitle(simpleDateFormat.format(new Date(session.getStartTimestamp()* 1000L)) + " " + routineName);

        // Both helpers read this one cursor, which is ordered by set timestamp ascending.
        Cursor cursor = createHistoryCursor(db);
        HashMap<Integer,ArrayList<String>> sortedSets = groupSetsByExercise(cursor);
        // Rewinds to before the first row so the second pass sees every row again; without it,
        // moveToNext would return false at once.
        cursor.moveToPosition(-1);
        HashMap<Integer, Double> movedWeight = sumMovedWeightByExercise(cursor);
        cursor.close();

        Exercise exercise;
        // i counts exercises from 1, so i equal to exerciseCount marks the last one.
        int i = 1, exerciseCount = sortedSets.size();
        String trainingHistory = "";
        for (Map.Entry<Integer, ArrayList<String>> entry: sortedSets.entrySet()) {
            exercise = new Exercise(entry.getKey());
            exercise.init(db);
            // The figure in parentheses is the sum of weight times reps for this exercise; sets of
            // 80x10 and 80x8 show (1440.0).
            trainingHistory += "<i>"+exercise.getName()+"</i>"+" ("+movedWeight.get(exercise.getId())+")"+"<br/>";
            for (String set : entry.getValue()) {
                trainingHistory += set;
            }
            // Replace the rest time after the exercise's last set with a separator, or drop it after the last exercise.
            trainingHistory = trainingHistory.replaceFirst(
                "·"+"[^·]+"+"·"+" $",
                exerciseCount==i?"":"<small><br/><br/></small>$0"+"<small><br/><br/></small>"
            );
            i++;
        }

        TextView tv = (TextView) findViewById(R.id.training_results);
        tv.setText(Html.fromHtml(trainingHistory));
        db.close();
    }

    private void displaySummary(TrainingSessionEntity session, SQLiteDatabase db) {
        TextView tv;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        tv = (TextView) findViewById(R.id.summary_time);
        tv.setText(
            getString(R.string.training_time) + " " +
            simpleDateFormat.format(new Date(session.getStartTimestamp() * 1000L)) +
            " (" + _formatDuration(session.getDuration() * 1000L) + ")"
        );

        LoggedSet.LoggedSetStorage storage = new LoggedSet.LoggedSetStorage(db);
        float weight = storage.calculateSessionTotalWeight(session);
        tv = (TextView) findViewById(R.id.summary_weight);
        tv.setText(getString(R.string.training_weight)+" "+weight);

        // Only sessions longer than 60 seconds get an intensity row, so the minute count the
        // weight is divided by is never below one; shorter sessions hide the whole row.
        if (session.getDuration() > 60) {
            tv = (TextView) findViewById(R.id.summary_intensity);
            tv.setText(Html.fromHtml(
                (String.format("%.1f", (weight/(session.getDuration()/60)))) + getString(R.string.weight_per_min)
            ));
        } else {
            findViewById(R.id.container_intensity).setVisibility(View.GONE);
        }
    }

    /**
     * Selects the columns that the two passes read, limited to this session and in time order.
     */
    private Cursor createHistoryCursor(SQLiteDatabase db) {
        ExerciseSetCursorBuilder builder = new ExerciseSetCursorBuilder(
                new String[]{"weight","reps","rest_after","exercise_id","notes","difficulty"},
                false
        );
        builder.setTrainingSessionId(session.getId());
        builder.setTimestampOrder(ExerciseSetCursorBuilder.Order.ASC);

        return builder.query(db);
    }

    /**
     * Builds one HTML fragment per set, grouped by exercise in order of first appearance because
     * the map is a LinkedHashMap. A set with weight 80.0, 10 reps, no notes and 90 seconds rest
     * becomes 80.0x10 ·<small>…90s…</small>· , and the trailing rest part between the dots is what
     * the pattern in onResume matches on an exercise's last set.
     */
    private HashMap<Integer,ArrayList<String>> groupSetsByExercise(Cursor cursor) {
        HashMap<Integer,ArrayList<String>> trainingHistory = new LinkedHashMap<>();
        ArrayList<String> trainingExerciseHistory;
        while (cursor.moveToNext()) {
            trainingExerciseHistory = trainingHistory.get(cursor.getInt(cursor.getColumnIndex("exercise_id")));
            if (trainingExerciseHistory == null) {
                trainingExerciseHistory = new ArrayList<>();
            }

            String set;
            set = cursor.getFloat(cursor.getColumnIndex("weight")) +
                "x" +
                cursor.getInt(cursor.getColumnIndex("reps"));
            String setNotes = cursor.getString(cursor.getColumnIndex("notes"));
            // Notes appear in parentheses only when non-empty.
            if (!setNotes.isEmpty()) {
                set += "&nbsp;<small><font color=\"#A8DFF4\">("+setNotes+")</font></small> ";
            }
            set += " ·" +
                "<small><font color=\"#8C8C8C\">"+cursor.getInt(cursor.getColumnIndex("rest_after"))+"s</font></small>" +
                "·" +
                " ";

            trainingExerciseHistory.add(set);

            // Putting the list back registers a newly created list; for a key already present it
            // stores the same list again.
            trainingHistory.put(cursor.getInt(cursor.getColumnIndex("exercise_id")), trainingExerciseHistory);
        }

        return trainingHistory;
    }

    /**
     * Adds weight times reps per exercise id as doubles. This plain HashMap has no order, but
     * onResume only looks values up by id.
     */
    private HashMap<Integer,Double> sumMovedWeightByExercise(Cursor cursor) {
        HashMap<Integer,Double> movedWeight = new HashMap<>();
        double curExerciseWeight;
        while (cursor.moveToNext()) {
            curExerciseWeight = movedWeight.get(cursor.getInt(cursor.getColumnIndex("exercise_id")))!=null?
                movedWeight.get(cursor.getInt(cursor.getColumnIndex("exercise_id"))):0;
            curExerciseWeight += (cursor.getFloat(cursor.getColumnIndex("weight")) * cursor.getInt(cursor.getColumnIndex("reps")));
            movedWeight.put(cursor.getInt(cursor.getColumnIndex("exercise_id")), curExerciseWeight);
        }

        return movedWeight;
    }

    /**
     * Turns milliseconds into HH:MM:SS with two-digit fields, and hours keep counting past 24. For
     * 3725000 ms, 3725 s gives seconds 5 → 05, minutes 62 % 60 = 2 → 02 and hours 1 → 01, so
     * 01:02:05.
     */
    private String _formatDuration (long time) {
        String s, h, m;
        s = ((time / 1000) % 60) != 0?((time / 1000) % 60)<10?"0"+((time / 1000) % 60):String.valueOf((time / 1000) % 60):"00";
        m = ((time / 60000) % 60) != 0?((time / 60000) % 60)<10?"0"+((time / 60000) % 60):String.valueOf((time / 60000) % 60):"00";
        h = (time / 3600000) != 0?(time / 3600000)<10?"0"+(time / 3600000):String.valueOf((time / 3600000)):"00";

        return h+":"+m+":"+s;
    }

    /**
     * Create the menu to display in the action bar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_history, menu);
        return true;
    }

    /**
     * Handle when an item in the action bar is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SQLiteDatabase db;
        switch (item.getItemId()) {
            // Deletes the session loaded in onResume through a short-lived connection of its own,
            // then closes this screen.
            case R.id.action_del:
                db = (new DbOpenHelper(this)).getWritableDatabase();
                TrainingSessionEntity.TrainingSessionStorage storage = new TrainingSessionEntity.TrainingSessionStorage(db);
                storage.remove(session);
                db.close();
                finish();
                return true;
            // Opens the editor for the same session id; coming back here runs onResume again with
            // fresh data.
            case R.id.action_edit:
                Intent intent = new Intent(this, HistoryEditActivity.class);
                intent.putExtra("zev.bodybuilding_log.train_sess_id", session.getId());
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
