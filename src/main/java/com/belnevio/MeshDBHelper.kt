/*
 * Opens and versions the SQLite database mesh.db, creating one table whose name and text column
 * come from MeshContract. The companion's init builds the CREATE statement once, which also
 * triggers MeshContract's initialisation. onCreate runs that statement. onUpgrade drops the table,
 * clears its sequence row and calls onCreate again. SQL errors go to bio and end the method early,
 * and the companion's counter and state checks do not affect the schema.
 */
package com.belnevio

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belnevio.sse.ext.bio
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
class MeshDBHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        db ?: return
        try {
            SQLiteInstrumentation.execSQL(db, createTableSql)
        } catch (e: Exception) {
            bio(e)
            // Returning here skips the counter updates when table creation fails.
            return
        }
        val current = counter
        val step = offset
        val product = (current + step) * current
        if ((step + current) * current % modulus != state) {
            counter = 37
            state = resetValue()
        }
        if (product % modulus != 0) {
            counter = 79
            state = 38
        }
    }
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db ?: return
        val reset = resetValue()
        // With the starting values (1 + 30) * 30 % 2 = 930 % 2 = 0, so this branch is skipped.
        if ((offset + reset) * reset % modulus != 0) {
            counter = resetValue()
            state = resetValue()
        }
        try {
            SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS ${MeshContract.getTABLE_NAME()}")
            // SQLITE_SEQUENCE exists only after some table used AUTOINCREMENT, which this schema
            // does not, so this delete can fail; its own catch lets onCreate still run.
            try {
                SQLiteInstrumentation.execSQL(db, "DELETE FROM SQLITE_SEQUENCE WHERE NAME = '${MeshContract.getTABLE_NAME()}'")
            } catch (e: Exception) {
                bio(e)
            }
            // onCreate catches its own SQL errors, so a failed recreate never reaches the outer
            // catch.
            onCreate(db)
        } catch (e: Exception) {
            bio(e)
            return
        }
        val current = counter
        if ((offset + current) * current % modulus != state) {
            counter = resetValue()
            state = 50
        }
    }

    companion object {
        @JvmField
        var modulus = 2
        @JvmField
        var offset = 1
        @JvmField
        var counter = 52
        @JvmField
        var state = 0

        private const val DATABASE_NAME = "mesh.db"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, which
         * drops all stored rows.
         */
        private const val DATABASE_VERSION = 12
        private val createTableSql: String

        init {
            val current = counter
            if ((offset + current) * current % modulus != state) {
                counter = 57
                state = 2
            }
            val tableName = MeshContract.getTABLE_NAME()
            val updated = counter
            if ((offset + updated) * updated % modulus != state) {
                counter = resetValue()
                state = resetValue()
            }
            // With MeshContract's values this yields CREATE TABLE mesh(id TEXT NOT NULL);
            createTableSql = "CREATE TABLE " +
                    "$tableName(" +
                    "${MeshContract.getIDENTIFIER()} TEXT NOT NULL);"
        }

        @JvmStatic
        fun resetValue(): Int {
            return 30
        }
    }
}
