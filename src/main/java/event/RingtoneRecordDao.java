package event;

/** Bus event: a ringtone record changed (the hot-search page only checks it arrived). */
public class RingtoneRecordDao {
}
