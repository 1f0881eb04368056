// Stand-in for Material RangeBar's pin label formatter (com.appyvet:materialrangebar, not served by the registry).
package com.appyvet.materialrangebar;

public interface IRangeBarFormatter {
    String format(String value);
}
