/*
 * First-run screen that shows the empty-exercises layout and offers to import a starter exercise
 * set. On resume it forwards to MainActivity once the intro is no longer due. Otherwise it marks
 * the intro as seen and then shows the layout, so any later resume forwards on. Both buttons end
 * by starting MainActivity and finishing this screen.
 */
package zev.bodybuilding_log.activity

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View

import java.io.InputStream
import java.util.Locale

import javax.inject.Inject

import zev.bodybuilding_log.CustomApp
import zev.bodybuilding_log.DbOpenHelper
import zev.bodybuilding_log.R
import zev.bodybuilding_log.SqlImporter
import zev.bodybuilding_log.domain.intro.IntroManager

class MainEmptyActivity : Activity() {
    @Inject
    lateinit var introFlagManager: IntroManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as CustomApp).appGraph.inject(this@MainEmptyActivity)

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        if (!this.introFlagManager.shouldDisplayIntro()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            // The intro is marked seen as soon as it is shown, so returning to this activity later
            // sends the user straight to MainActivity.
            this.introFlagManager.markIntroSeen()

            setContentView(R.layout.exercises_empty)
        }
    }

    fun goToMain(button: View?) {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun importExercises(button: View?) {
        val db: SQLiteDatabase = DbOpenHelper(this).writableDatabase
        val importer: SqlImporter = SqlImporter()

        // Picks the asset by ISO language code: "ru" and "uk" have their own files, and every
        // other language uses exercises.sql.
        val localeLanguage: String = Locale.getDefault().language
        var exercisesFile: String = "exercises.sql"
        if (localeLanguage == "ru") {
            exercisesFile = "exercises-ru.sql"
        } else if (localeLanguage == "uk") {
            exercisesFile = "exercises-uk.sql"
        }

        // Any exception from opening or importing the asset is swallowed. The database is still
        // closed and the user still lands on MainActivity, with whatever rows were written.
        try {
            val exercisesStream: InputStream = getAssets().open(exercisesFile)
            importer.importStream(exercisesStream, db)
            exercisesStream.close()
        } catch (ignored: Exception) {}
        db.close()

        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
