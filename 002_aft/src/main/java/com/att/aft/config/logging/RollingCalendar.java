package com.att.aft.config.logging;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Computes the start of the next rollover period of a {@link DailyRollingFileHandler}, for the
 * period types of its TOP_OF_* constants.
 */
class RollingCalendar extends GregorianCalendar {

    private static final long serialVersionUID = 1L;

    int type = DailyRollingFileHandler.TOP_OF_TROUBLE;

    RollingCalendar() {
        super();
    }

    RollingCalendar(TimeZone tz, Locale locale) {
        super(tz, locale);
    }

    void setType(int type) {
        this.type = type;
    }

    /** The first millisecond of the period after the one that holds the date. */
    public long getNextCheckMillis(Date now) {
        setTime(now);
        set(Calendar.MILLISECOND, 0);
        set(Calendar.SECOND, 0);
        switch (type) {
        case DailyRollingFileHandler.TOP_OF_MINUTE:
            add(Calendar.MINUTE, 1);
            break;
        case DailyRollingFileHandler.TOP_OF_HOUR:
            set(Calendar.MINUTE, 0);
            add(Calendar.HOUR_OF_DAY, 1);
            break;
        case DailyRollingFileHandler.HALF_DAY:
            set(Calendar.MINUTE, 0);
            if (get(Calendar.HOUR_OF_DAY) < 12) {
                set(Calendar.HOUR_OF_DAY, 12);
            } else {
                set(Calendar.HOUR_OF_DAY, 0);
                add(Calendar.DAY_OF_MONTH, 1);
            }
            break;
        case DailyRollingFileHandler.TOP_OF_DAY:
            set(Calendar.MINUTE, 0);
            set(Calendar.HOUR_OF_DAY, 0);
            add(Calendar.DATE, 1);
            break;
        case DailyRollingFileHandler.TOP_OF_WEEK:
            set(Calendar.MINUTE, 0);
            set(Calendar.HOUR_OF_DAY, 0);
            set(Calendar.DAY_OF_WEEK, getFirstDayOfWeek());
            add(Calendar.WEEK_OF_YEAR, 1);
            break;
        default:
            // TOP_OF_MONTH, and TOP_OF_TROUBLE: a pattern that never changes is checked monthly
            set(Calendar.MINUTE, 0);
            set(Calendar.HOUR_OF_DAY, 0);
            set(Calendar.DAY_OF_MONTH, 1);
            add(Calendar.MONTH, 1);
            break;
        }
        return getTime().getTime();
    }
}
