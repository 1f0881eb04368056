package common;

import util.StringUtils;

/** Another name of the text and date helpers: all of StringUtils. */
public final class FormatHelper extends StringUtils {
    private FormatHelper() {
    }
}
