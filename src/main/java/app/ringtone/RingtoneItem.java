/*
 * Mutable holder filled field by field; the adapter reads title and the player reads ringtoneId.
 */
package app.ringtone;

/** One bundled sound: its shown title and its raw resource id. */
public final class RingtoneItem {
    public String title;
    public int ringtoneId;
}
