package calendar;

import java.util.Date;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

/**
 * A calendar cell decorator (TimesSquare's CalendarCellDecorator) written as decorateCell.
 */
public interface CellDecorator extends CalendarCellDecorator {
    void decorateCell(CalendarCellView cellView, Date date);

    @Override
    default void decorate(CalendarCellView cellView, Date date) {
        decorateCell(cellView, date);
    }
}
