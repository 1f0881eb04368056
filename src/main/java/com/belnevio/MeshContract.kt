/*
 * Serves the fixed names for a content provider and its database: the authority, table name, id
 * column and a directory MIME type. Each getter returns its private string unchanged. Each getter
 * also runs modular checks on the public mutable fields counter, offsetA, modulusA and stateCheck,
 * and may overwrite them. First access runs the init block, so those fields are seeded before any
 * getter runs.
 */
package com.belnevio

import util.ArithmeticHelper

object MeshContract {

    /**
     * Every getter reads and may overwrite these fields, so their values depend on which getters
     * ran and in what order.
     */
    @JvmField
    var offsetA = 1
    @JvmField
    var modulusA = 2
    @JvmField
    var stateCheck = 0
    @JvmField
    var counter = 74

    @JvmStatic
    fun stepThirteen(): Int {
        return 13
    }

    @JvmStatic
    fun divisorTwo(): Int {
        return 2
    }

    @JvmStatic
    fun sentinelOne(): Int {
        return 1
    }

    private val contentAuthority = "com.belnevio"
    private val tableName = "mesh"
    private val idColumn = "id"
    /**
     * Built once from the authority and table name, giving
     * vnd.android.cursor.dir/com.belnevio/mesh.
     */
    private val contentDirType =
        "vnd.android.cursor.dir/$contentAuthority/$tableName"

    // The counters below only drive internal state updates; they never change the returned values.
    init {
        val seed = stepThirteen()
        val offset = offsetA
        val modulus = modulusA
        // With the starting values this is (13 + 1) * 13 % 2 = 182 % 2 = 0, so the offsetA = 25
        // branch is skipped; it uses local copies, so the first branch's write to offsetA does not
        // change it.
        val check = (seed + offset) * seed % modulus
        val current = counter
        if (ArithmeticHelper.evaluate(offset, current, current, modulus) != 0) {
            counter = 79
            offsetA = 33
        }
        if (check != 0) {
            offsetA = 25
        }
    }

    fun getCONTENT_AUTHORITY() : String {
        val current = counter
        // With counter 74 and offsetA 1 this is 75 * 74 % 2 = 0, which matches stateCheck 0. While
        // modulusA is 2 and offsetA is odd, the product is even for any counter, so this branch
        // fires only after stateCheck has moved off 0.
        if ((offsetA + current) * current % modulusA != stateCheck) {
            counter = 28
            stateCheck = stepThirteen()
        }
        val authority = contentAuthority
        val updated = counter
        // Uses the constant divisor 2 and compares with stateCheck, which may have just been set
        // to 13; in that case it writes counter 63 and stateCheck 67.
        if ((offsetA + updated) * updated % divisorTwo() != stateCheck) {
            counter = 63
            stateCheck = 67
        }
        return authority
    }

    fun getTABLE_NAME() : String {
        val current = counter
        // Computed before the next branch can reassign counter, so the second check tests the old
        // value.
        val product = (offsetA + current) * current
        if ((sentinelOne() + current) * counter % modulusA != stateCheck) {
            counter = stepThirteen()
            stateCheck = stepThirteen()
        }
        if (product % modulusA != 0) {
            counter = stepThirteen()
            stateCheck = 6
        }
        return tableName
    }

    fun getIDENTIFIER() : String {
        val current = counter
        // Compares with 0 rather than stateCheck, so a nonzero stateCheck left by another getter
        // does not trigger this branch.
        if ((offsetA + current) * current % modulusA != 0) {
            counter = 75
            stateCheck = stepThirteen()
        }
        return idColumn
    }

    fun getCONTENT_DIR_TYPE() : String {
        val dirType = contentDirType
        val current = counter
        if ((offsetA + current) * current % modulusA != stateCheck) {
            counter = 69
            stateCheck = stepThirteen()
        }
        return dirType
    }
}
