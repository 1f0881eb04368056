// Stand-in for material-range-bar (not served by the registry): the pin label formatter.
package com.appyvet.materialrangebar;

public interface IRangeBarFormatter {
    String format(String value);
}
