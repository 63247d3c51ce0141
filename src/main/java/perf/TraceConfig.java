/*
 * Mutable holder whose preferences field stays null until it is assigned.
 */
package perf;

import android.content.SharedPreferences;

// Holds the performance preferences once TaskRunner 3 has opened them.
public final class TraceConfig {

    public SharedPreferences sharedPreferences;
}
