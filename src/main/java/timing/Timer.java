package timing;

// A start-up timing mark (AppStartTrace.M); nothing reads it yet.
public final class Timer {
}
