// Stands in for the Room EntityInsertionAdapter that each of WorkManager 2.8.1's generated DAOs keeps private:
// e(entity) inserts the entity through the DAO of its table.
package androidx.work.impl.model

import androidx.work.impl.WorkDatabase

class b(private val database: WorkDatabase, @Suppress("UNUSED_PARAMETER") kind: Int) {
    fun e(entity: Any?) {
        when (entity) {
            is WorkTag -> database.workTagDao().insert(entity)
            is Dependency -> database.dependencyDao().insertDependency(entity)
            is Preference -> database.preferenceDao().insertPreference(entity)
            is WorkName -> database.workNameDao().insert(entity)
        }
    }
}
