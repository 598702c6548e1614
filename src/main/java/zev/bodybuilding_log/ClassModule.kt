package zev.bodybuilding_log

import android.content.Context
import dagger.Module
import dagger.Provides

/**
 * Provides the one binding the graph cannot build itself: the application Context that the
 * storages, loaders and preference repositories open the database and preferences with.
 */
@Module
class ClassModule(private val context: Context) {
    @Provides
    fun provideContext(): Context = context
}
