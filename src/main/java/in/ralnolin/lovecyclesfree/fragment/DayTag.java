package in.ralnolin.lovecyclesfree.fragment;

/**
 * The calendar grid position of a day button, set as the button's tag.
 */
class DayTag {
    final CalendarFragment fragment;
    final int row;
    final int column;

    DayTag(CalendarFragment fragment, int row, int column) {
        this.fragment = fragment;
        this.row = row;
        this.column = column;
    }
}
