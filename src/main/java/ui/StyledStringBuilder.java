package ui;

import util.ViewUtils;

/**
 * The span text builder (ViewUtils.SpanTextBuilder) under the name the models use.
 */
public class StyledStringBuilder extends ViewUtils.SpanTextBuilder {
}
