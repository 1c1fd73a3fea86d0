package com.calvavel.gameqr.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.calvavel.gameqr.data.local.dao.GameDao
import com.calvavel.gameqr.data.local.entity.GameEntity
import com.calvavel.gameqr.data.local.entity.SearchHistoryEntity

/**
 * exportSchema = false means Room writes no schema file at build time.
 */
@Database(entities = [GameEntity::class, SearchHistoryEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun gameDao(): GameDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Once INSTANCE is set, the instance is returned without taking the lock. Otherwise
            // it is checked again and, if still unset, the database is built while holding the
            // companion's lock.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                instance
            }
        }
    }
}
