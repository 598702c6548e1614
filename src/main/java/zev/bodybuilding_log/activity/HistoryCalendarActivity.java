/*
 * Shows a month calendar of past training days, tints each day that has a session, and opens that
 * day's history when tapped. onCreate configures the Caldroid fragment, opens a database handle
 * kept for the activity's lifetime, and wires the tap listener. onResume re-reads all session
 * dates and recolours the days, so returning from another screen shows current data. Every storage
 * object here shares the one handle, which onDestroy closes.
 */
package zev.bodybuilding_log.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zev.bodybuilding_log.DbOpenHelper;
import zev.bodybuilding_log.R;
import zev.bodybuilding_log.TrainingSessionEntity;
import zev.bodybuilding_log.fragment.HistorySessionsDialogFragment;

public class HistoryCalendarActivity extends FragmentActivity
{
   /**
    * Created with the activity. onCreate configures and attaches it, and onResume then sets its
    * day backgrounds.
    */
   final CaldroidFragment caldroidFragment = new CaldroidFragment();

   /**
    * @var SQLiteDatabase
    */
   SQLiteDatabase db;

   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );

      setContentView( R.layout.activity_history_calendar );

      Bundle args = new Bundle();
      Calendar cal = Calendar.getInstance();
      // Calendar months count from zero, so one is added to give Caldroid the current month as 1
      // to 12.
      args.putInt( CaldroidFragment.MONTH, cal.get( Calendar.MONTH ) + 1 );
      args.putInt( CaldroidFragment.YEAR, cal.get( Calendar.YEAR ) );
      // Only Sunday is kept as the week start; any other locale first day, such as Saturday,
      // becomes Monday.
      args.putInt( CaldroidFragment.START_DAY_OF_WEEK,
              cal.getFirstDayOfWeek() == Calendar.SUNDAY ? CaldroidFragment.SUNDAY : CaldroidFragment.MONDAY );
      caldroidFragment.setArguments( args );

      // Caps the calendar at the present moment so days after today are not offered.
      caldroidFragment.setMaxDate( new Date() );

      final DbOpenHelper helper = new DbOpenHelper( this );
      db = helper.getReadableDatabase();

      // Setup listener
      final TrainingSessionEntity.TrainingSessionStorage storage = new TrainingSessionEntity.TrainingSessionStorage( db );
      final HistoryCalendarActivity act = this;
      caldroidFragment.setCaldroidListener(
              new CaldroidListener()
              {
                 @Override
                 public void onSelectDate( Date date, View view )
                 {
                    // A tapped day with no sessions does nothing, several sessions open a chooser
                    // dialog, and exactly one opens its history directly.
                    final ArrayList<TrainingSessionEntity> results = storage.findByDate( date );
                    if ( results.isEmpty() )
                    {
                       return;
                    }

                    if ( results.size() > 1 )
                    {
                       showSessionSelectionDialog( results );
                    }
                    else
                    {
                       final Intent intent = new Intent( act, HistoryActivity.class );
                       final TrainingSessionEntity session = results.get( 0 );
                       // The session id travels under this key, which the history screen must read
                       // under the same name.
                       intent.putExtra( "zev.bodybuilding_log.train_sess_id", session.getId() );
                       startActivity( intent );
                    }
                 }

                 @Override
                 public void onCaldroidViewCreated()
                 {
                    // Runs once the calendar's views exist, the earliest point at which the month
                    // title view can be styled.
                    caldroidFragment.getMonthTitleTextView().setTextColor( Color.BLACK );
                 }
              }
      );

      final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace( R.id.calendar, caldroidFragment );
      fragmentTransaction.commit();
   }

   private void showSessionSelectionDialog( ArrayList<TrainingSessionEntity> results )
   {
      HistorySessionsDialogFragment dialog = HistorySessionsDialogFragment.newInstance( results );
      dialog.show( getFragmentManager(), "HistorySessionsDialogFragment" );
   }

   @Override
   protected void onResume()
   {
      super.onResume();

      // Rebuilt from scratch on each resume, so colours are reassigned in the order the date map
      // yields its entries.
      final Map<DateTime, Drawable> backMap = new HashMap<>();
      final TrainingSessionEntity.TrainingSessionStorage storage = new TrainingSessionEntity.TrainingSessionStorage( db );
      // Each distinct routine id gets its own colour (1..6); the rest share colour 7
      final Map<Integer, Integer> colorByRoutineId = new HashMap<>();
      int colorCounter = 1;
      for ( Map.Entry<Long, Integer> entry : storage.findAllDates().entrySet() )
      {
         // Stored timestamps are in seconds; multiplying by 1000 gives milliseconds, read in the
         // device time zone.
         final DateTime dt = DateTime.forInstant( entry.getKey() * 1000L, Calendar.getInstance().getTimeZone() );
         // A routine id already seen keeps its colour, and a new one takes the next counter value.
         // Example: six new routines get 1 to 6, leaving the counter at 7, so the seventh and
         // every later new routine get 7.
         final int color = colorByRoutineId.containsKey( entry.getValue() )
                 ? colorByRoutineId.get( entry.getValue() )
                 : ( (
                 colorByRoutineId.containsKey( entry.getValue() ) || colorCounter >= 7
         )
                 ? 7
                 : colorCounter++ );
         colorByRoutineId.put( entry.getValue(), color );
         // Keyed by start of day to match the calendar's cells. When two sessions fall on one day,
         // only the colour of the entry that comes last is kept.
         backMap.put(
                 dt.getStartOfDay(),
                 getResources().getDrawable(
                         getResources().getIdentifier(
                                 "cal_train_day" + color, "drawable", getPackageName()
                         )
                 )

         );
      }

      // Caldroid merges the new map into its own, which would keep days whose sessions are gone.
      caldroidFragment.getBackgroundForDateTimeMap().clear();
      caldroidFragment.setBackgroundDrawableForDateTimes( backMap );
      caldroidFragment.refreshView();
   }

   @Override
   protected void onDestroy()
   {
      db.close();
      super.onDestroy();
   }
}
