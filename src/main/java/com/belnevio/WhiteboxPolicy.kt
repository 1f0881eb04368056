/*
 * Lists whitebox policies, each carrying a string equal to its name, which the companion's
 * toString returns.
 */
package com.belnevio

enum class WhiteboxPolicy(val value: String) {
    ROOT("ROOT"),
    ROOT_HIDDEN("ROOT_HIDDEN"),
    MALWARE("MALWARE"),
    GPS("GPS"),
    WIFI("WIFI"),
    ROOTCLOAK("ROOTCLOAK");

    companion object {
        fun toString(p: WhiteboxPolicy): String = p.value
    }
}
